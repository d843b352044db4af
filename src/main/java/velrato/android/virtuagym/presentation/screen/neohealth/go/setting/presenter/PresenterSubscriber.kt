/*
 * Action that refreshes the settings view for one of two bus events, chosen by the number given to
 * the constructor.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import rx.functions.Action1

/**
 * Handles the Go service's bus events on the settings screen: [event] 0 is a received packet, which
 * may carry a new sync time, 1 an emptied packet queue, after which the synced state is shown.
 */
class PresenterSubscriber(private val presenter: NeoHealthGoSettingsPresenter, private val event: Int) : Action1<Any> {

    override fun call(value: Any?) {
        when (event) {
            0 -> presenter.view.showLastSynced()
            else -> {
                presenter.view.showLastSynced()
                presenter.setUpSyncButton()
            }
        }
    }
}
