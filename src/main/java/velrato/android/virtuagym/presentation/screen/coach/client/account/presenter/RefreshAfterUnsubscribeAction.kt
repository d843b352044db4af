/*
 * Rx action that refreshes the account presenter's view when it is called, ignoring the emitted
 * value.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import rx.functions.Action1

class RefreshAfterUnsubscribeAction(private val presenter: CoachClientAccountPresenter, private val caseIndex: Int) : Action1<Any?> {

    override fun call(source: Any?) {
        // Both branches call refreshData, so caseIndex does not change the outcome.
        when (caseIndex) {
            0 -> {
                presenter.view.refreshData()
            }
            else -> {
                presenter.view.refreshData()
            }
        }
    }
}
