/*
 * Drives the bank-details edit screen through View. onResume loads the selected client into the
 * form and remembers it, and onSaveClicked copies the form's four fields onto that client and
 * stores it through the interactor, which marks it dirty. The load must deliver a client before a
 * save can happen, and view must be set before either call.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.extensions.applySchedulers
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank.CoachClientBankForm
import javax.inject.Inject

/**
 * Edits the selected client's bank details: the form shows the stored ones, and saving writes the
 * form to the client for the next sync to send, and closes the screen.
 */
class EditClientBankPresenter @Inject constructor() {

    interface View {
        fun getBankForm(): CoachClientBankForm
        fun keepScreenOn()
        fun finish()
    }

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * The loaded client that save edits in place; it is null until the first successful load.
     */
    private var client: CoachClient? = null

    fun onResume() {
        subscriptions.add(editCoachClientInteractor.loadCoachClient().applySchedulers().subscribe({
            // No selected client leaves the form empty, and later saves return at once.
            val loaded = it ?: return@subscribe
            client = loaded
            view.getBankForm().setBankInfo(loaded)
        }, { Logger.logException(it) }))
    }

    /** Does nothing before the client is loaded. */
    fun onSaveClicked() {
        val client = client ?: return
        val form = view.getBankForm()
        // Trimming drops surrounding spaces; an emptied field is written as an empty string.
        client.accountNo = form.getAccountNumber().trim()
        client.accountHolder = form.getAccountHolder().trim()
        client.accountLocation = form.getHolderPlace().trim()
        client.bic = form.getBicCode().trim()
        // finish runs only once the update succeeds; a failed write is logged and leaves the
        // screen open.
        subscriptions.add(editCoachClientInteractor.updateCoachClient(client).applySchedulers().subscribe({ view.finish() }, { Logger.logException(it) }))
    }
}
