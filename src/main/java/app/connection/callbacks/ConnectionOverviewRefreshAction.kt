/*
 * Calls the presenter's updateList for every emitted value and ignores the value itself; every
 * mode takes the same path.
 */
package app.connection.callbacks

import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import rx.functions.Action1

class ConnectionOverviewRefreshAction(private val presenter: ConnectionOverviewPresenter, private val mode: Int) : Action1<Any?> {
    override fun call(t: Any?) {
        when (mode) {
            0 -> presenter.updateList()
            else -> presenter.updateList()
        }
    }
}
