/*
 * Publishes the registration's events on subjects shared by every bus instance. A PublishSubject
 * delivers an event only to the subscribers present at that moment, so a later subscriber misses
 * it.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.model

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the steps of a new coach's registration to the registration screen. The subjects live in
 * the companion object, so every bus instance reaches the same subscribers.
 */
class RegisterNewCoachBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val basicInfoCompleted: PublishSubject<Any?> = PublishSubject.create()

        @JvmField
        val surveySkipped: PublishSubject<Any?> = PublishSubject.create()
    }

    fun post(event: RegisterAccountBasicInfoFinishedEvent) {
        basicInfoCompleted.onNext(event)
    }
}
