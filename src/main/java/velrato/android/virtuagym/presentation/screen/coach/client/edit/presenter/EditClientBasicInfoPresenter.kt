/*
 * Edits the selected client's name, email, phone, gender, locale and birth date through
 * ClientBasicInfoView. onResume loads the client, fills the view and parses the stored birth date
 * text with BIRTHDATE_PATTERN, and onSaveClicked checks the view, writes its values onto the kept
 * client and stores it. The birth date goes out through dateFormatter and comes back through
 * SimpleDateFormat, so the two formats must match. For example, a stored "05-03-1990" is shown as
 * 5 March 1990.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.applySchedulers
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.coach.client.edit.model.EditCoachClientInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Edits the selected client's general info: the form shows the stored values, and saving writes
 * the form to the client for the next sync to send, and closes the screen.
 */
class EditClientBasicInfoPresenter @Inject constructor() {

    @Inject
    lateinit var editCoachClientInteractor: EditCoachClientInteractor

    @Inject
    lateinit var dateFormatter: DateFormatter

    lateinit var view: ClientBasicInfoView

    /**
     * Holds the load and save subscriptions together.
     */
    val support = CompositeSubscription()

    /**
     * Set by the load and edited in place by save; while it is null, save does nothing.
     */
    private var client: CoachClient? = null

    fun onResume() {
        support.add(editCoachClientInteractor.loadCoachClient().applySchedulers().subscribe({
            val loaded = it ?: return@subscribe
            client = loaded
            view.setFirstName(loaded.firstname)
            view.setLastName(loaded.lastname)
            // Email and phone may be null on the client; the view then gets empty text.
            view.setEmail(loaded.email.orEmpty())
            view.setPhone(loaded.phone.orEmpty())
            view.setGender(loaded.gender)
            // A null birth date leaves the date field unset.
            loaded.birthdate?.let { birthdate ->
                try {
                    // The fixed locale makes parsing independent of the device language.
                    SimpleDateFormat(BIRTHDATE_PATTERN, Locale.ENGLISH).parse(birthdate)?.let { date -> view.setBirthDate(date) }
                } catch (e: Exception) {
                    // An unreadable birth date is only logged; the other fields are still shown.
                    Logger.logException(e)
                }
            }
        }, { Logger.logException(it) }))
    }

    /** Does nothing before the client is loaded or while a required field is missing. */
    fun onSaveClicked() {
        val client = client ?: return
        // A non-null result stops the save before anything is written to the client.
        if (view.verifyStep() != null) return
        client.firstname = view.getFirstName().trim()
        client.lastname = view.getLastName().trim()
        client.email = view.getEmail().trim()
        client.phone = view.getPhone().trim()
        client.gender = view.getGender()
        // Only the language code is stored, so a locale for German in Germany gives "de".
        client.locale = view.getLocale().language
        // A birth date cleared in the view is stored as null.
        client.birthdate = view.getBirthDate()?.let {
            dateFormatter.format(DateFormatter.DateFormat._01_01_1970_HYPHENATED, Timestamp.fromMillis(it.time))
        }
        support.add(editCoachClientInteractor.updateCoachClient(client).applySchedulers().subscribe({ view.finish() }, { Logger.logException(it) }))
    }

    companion object {
        /** As DateFormatter.DateFormat._01_01_1970_HYPHENATED writes it. */
        private const val BIRTHDATE_PATTERN = "dd-MM-yyyy"
    }
}
