/*
 * Validates one IBAN at a time. Each call cancels the previous check and skips blank input. It
 * sends the IBAN without spaces and acts on the main thread only when the service responded. Every
 * started check also registers a lifecycle observer that cancels it on destroy, and
 * cancelValidation stops it earlier.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.domain.ibanvalidation.IbanValidationRequester
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Checks the IBAN typed in the client bank form with the IBAN service: a valid one fills in the
 * bank's BIC, an invalid one shows an error. No answer leaves the form as it is.
 */
class ClientBankInfoPresenter @Inject constructor() {

    interface View {
        fun getAccountNumber(): String
        fun getAccountHolder(): String
        fun getHolderPlace(): String
        fun getBicCode(): String
        fun setBicCode(bicCode: String)
        fun showInvalidIban()
        fun hideInvalidIban()
    }

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var ibanValidationRequester: IbanValidationRequester

    lateinit var view: View

    private var validation: Subscription? = null

    /** Stops an IBAN check still running, so no answer reaches a paused form. */
    fun cancelValidation() {
        validation?.unsubscribe()
    }

    /** A newer IBAN replaces a check still running; the check ends with the screen. */
    fun validateIban(iban: String) {
        validation?.unsubscribe()
        // An empty or blank IBAN clears any shown error without sending a request.
        if (iban.isBlank()) {
            view.hideInvalidIban()
            return
        }
        // Spaces are removed before sending, so "AB12 3456" is sent as "AB123456".
        validation = ibanValidationRequester.client
            .execute(IbanValidationRequester.IbanValidationRequest(iban.replace(" ", "")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!response.responded) return@subscribe
                if (response.valid) {
                    view.hideInvalidIban()
                    // An empty BIC keeps whatever the user typed.
                    if (response.bic.isNotEmpty()) view.setBicCode(response.bic)
                } else {
                    view.showInvalidIban()
                }
            }, { Logger.logException(it) })
        // Captured in a local so each observer cancels its own check, not whichever one validation
        // holds later. One observer is added per call.
        val subscription = validation
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) subscription?.unsubscribe()
        })
    }
}
