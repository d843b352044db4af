/*
 * Bus action that shows an "unable to connect" message dialog, whatever value the event carries;
 * the presenter's view must be set before it fires.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import rx.functions.Action1
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Tells the user when the Go service could not find the linked band.
 */
class DeviceNotFoundSubscriber(private val presenter: NeoHealthGoSettingsPresenter) : Action1<Any> {

    override fun call(value: Any?) {
        presenter.view.showDialog(
            presenter.dialogFactory.createMessageDialog(R.string.unable_to_connect)
        )
    }
}
