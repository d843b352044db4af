/*
 * Drives the address edit screen through View. onResume loads the selected client, keeps it and
 * fills the form, and onSaveClicked copies the form onto that same object and writes it through
 * the interactor. view must be set before onResume, and saving only works after a load has
 * delivered a client. Both calls add to one CompositeSubscription, and results arrive on the
 * schedulers that applySchedulers picks.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.extensions.applySchedulers
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.address.CoachClientAddressForm
import javax.inject.Inject

/**
 * Edits the selected client's address: the form shows the stored one, and saving writes the form
 * to the client for the next sync to send, and closes the screen.
 */
class EditClientAddressPresenter @Inject constructor() {

    interface View {
        fun getAddressForm(): CoachClientAddressForm
        fun finish()
    }

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * The object that save edits in place; it stays null until a load succeeds.
     */
    private var client: CoachClient? = null

    fun onResume() {
        subscriptions.add(editCoachClientInteractor.loadCoachClient().applySchedulers().subscribe({
            // A null result leaves the form untouched, so save keeps doing nothing.
            val loaded = it ?: return@subscribe
            client = loaded
            view.getAddressForm().setAddress(loaded)
        }, { Logger.logException(it) }))
    }

    /** Does nothing before the client is loaded. */
    fun onSaveClicked() {
        val client = client ?: return
        val form = view.getAddressForm()
        // Every field is trimmed before storing, so a field of only spaces is stored as an empty
        // string.
        client.street = form.getStreetName().trim()
        client.extra = form.getStreetExtra().trim()
        client.zip = form.getZipcode().trim()
        client.city = form.getCity().trim()
        client.countryCode = form.getSelectedCountryCode().trim()
        // The screen closes only after the write succeeds; on failure the error is logged, the
        // screen stays open, and the in-memory client already holds the edits.
        subscriptions.add(editCoachClientInteractor.updateCoachClient(client).applySchedulers().subscribe({ view.finish() }, { Logger.logException(it) }))
    }
}
