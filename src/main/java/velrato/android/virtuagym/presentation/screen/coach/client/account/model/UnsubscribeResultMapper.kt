/*
 * Picks the step by caseIndex: 1 sends the request, and any other value stores the result. The
 * input must be a CoachClient or the cast throws. Example: Single.just(client).flatMap(a mapper
 * with 1).flatMap(a mapper with 2) first gives the client back, then the changed row count.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.model

import rx.Single
import rx.functions.Func1
import velrato.android.coaching.domain.model.client.CoachClient

/**
 * The steps of unsubscribing the selected client, chained with flatMap: caseIndex 1 asks the server,
 * 2 stores the result.
 */
class UnsubscribeResultMapper(private val interactor: CoachClientUnsubscribeInteractor, private val caseIndex: Int) :
    Func1<Any?, Single<*>> {

    override fun call(source: Any?): Single<*> = when (caseIndex) {
        1 -> interactor.unsubscribeClient(source as CoachClient)
        else -> interactor.handleUnsubscribeResponse(source as CoachClient)
    }
}
