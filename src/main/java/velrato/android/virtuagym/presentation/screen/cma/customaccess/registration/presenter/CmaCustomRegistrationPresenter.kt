/*
 * Runs the custom-ID sign-up form and acts as the View of a shared CmaCustomAccessPresenter, which
 * gets its settings and API errors from here. validateAndRegister checks network, required
 * identifier fields, email, password length and confirmation in that order, stopping at the first
 * failure. Only then does it pass email, password and the collected identifiers to
 * connectWithPublicIp. showApiErrors turns each reported error into a field error or message, or
 * opens the login screen with the collected info. The view property must be set before any of
 * these methods run.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter

import android.content.Intent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.validation.EmailValidator
import velrato.android.common.domain.api.ApiError
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class CmaCustomRegistrationPresenter @Inject constructor() : ScreenPresenter(), CmaCustomAccessPresenter.View {

    /**
     * Besides display calls, the View exposes the current field values as properties, which the
     * presenter reads fresh on each validation and collection.
     */
    interface View {
        fun setEmailText(email: String)
        fun setPasswordText(password: String)
        fun setIdentifiers(identifiers: List<ClubMemberIdentifier>)
        fun setPrimaryIdentifierText(text: String)
        fun setSecondaryIdentifierText(text: String)
        fun setIdentifierTypes(primaryIdentifierType: ClubMemberIdentifier.Type?, secondaryIdentifierType: ClubMemberIdentifier.Type?)
        fun showLoading()
        fun showDuplicateError(messageId: Int)
        fun showErrorMessage(messageId: Int)
        fun clearErrors()
        fun showPrimaryIdentifierRequired()
        fun showSecondaryIdentifierRequired()
        fun showEmailInvalid()
        fun showPasswordInvalid()
        fun showPasswordMismatch()
        val primaryIdentifierText: String
        val secondaryIdentifierText: String
        val password: String
        val passwordConfirmation: String
        val email: String
        val savedEmail: String?
        val savedPassword: String?
        fun showNoNetworkError()
        val settings: AccessPresenter.Settings
        fun showDatePicker(selectedMoment: Calendar)
    }

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var customAccessPresenter: CmaCustomAccessPresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var dateFormatter: DateFormatter

    lateinit var view: View

    /**
     * Null means no birthday chosen yet; openBirthdayPicker then starts the picker at 1 January
     * 1980.
     */
    var selectedDate: Date? = null

    override fun getSettings() = view.settings

    /**
     * Errors are handled one at a time, so a list with email and password errors marks both fields
     * at once.
     */
    override fun showApiErrors(errors: List<ApiError>) {
        errors.forEach {
            when (it) {
                // Both identifier errors are shown on the primary field; nothing in this method
                // marks the secondary field.
                ApiError.MEMBERS_IDENTIFIER_REQUIRED,
                ApiError.MEMBER_IDENTIFIER_INVALID -> {
                    view.showPrimaryIdentifierRequired()
                }
                ApiError.EMAIL_INVALID -> view.showEmailInvalid()
                ApiError.EMAIL_TOO_SHORT, ApiError.EMAIL_TOO_LONG, ApiError.EMAIL_REQUIRED -> {
                    view.showEmailInvalid()
                }
                ApiError.PASSWORD_INVALID_CHARS, ApiError.PASSWORD_TOO_LONG, ApiError.PASSWORD_TOO_SHORT, ApiError.PASSWORD_REQUIRED -> {
                    view.showPasswordInvalid()
                }
                ApiError.MEMBER_HAS_USER, ApiError.EMAIL_IN_USE -> {
                    view.showDuplicateError(it.messageId)
                }
                ApiError.EMAIL_IN_USE_CONNECT -> {
                    /* when the email is already in use, open the login screen with the collected registration info. */
                    val registrationInfo = constructRegistrationInfo()
                    // The collected info is Serializable, which lets it travel as an Intent extra;
                    // 28 is the request code the login result returns under.
                    val intent = Intent(navigator.activity, CmaCustomLoginActivity::class.java)
                    intent.putExtra("extra_registration_info", registrationInfo)
                    navigator.startActivityForResultWithTransition(intent, 28, ActivityTransition.PUSH_IN_FROM_RIGHT)
                }
                else -> {
                    view.showErrorMessage(it.messageId)
                }
            }
        }
    }

    /**
     * Collects all identifiers that were entered during signup.
     */
    fun collectIdentifiers(): MutableList<ClubMemberIdentifier> {
        // Primary comes before secondary, and an unconfigured type adds nothing, so the list holds
        // zero, one or two entries. An EMAIL-type identifier takes its value from the email field
        // instead of an identifier field. For example, primary EMAIL with no secondary gives one
        // entry holding view.email.
        val identifiers: MutableList<ClubMemberIdentifier> = ArrayList()

        val primaryIdentifierType = getPrimaryIdentifierType()
        if (primaryIdentifierType != null) {
            var identifier = view.primaryIdentifierText
            if (primaryIdentifierType == ClubMemberIdentifier.Type.EMAIL) {
                identifier = view.email
            }
            identifiers.add(ClubMemberIdentifier(primaryIdentifierType, identifier))
        }

        val secondaryIdentifierType = getSecondaryIdentifierType()
        if (secondaryIdentifierType != null) {
            var identifier = view.secondaryIdentifierText
            if (secondaryIdentifierType == ClubMemberIdentifier.Type.EMAIL) {
                identifier = view.email
            }
            identifiers.add(ClubMemberIdentifier(secondaryIdentifierType, identifier))
        }

        return identifiers
    }

    /**
     * @return Type of the primary identifier that shall be used for the registration step or null if there shall not
     * be one.
     */
    fun getPrimaryIdentifierType(): ClubMemberIdentifier.Type? {
        // The type comes from a string resource, and a null result from fromValue means the form
        // has no primary identifier.
        return ClubMemberIdentifier.Type.fromValue(customAccessPresenter.resourceRetriever.getString(R.string.custom_id_registration_primary_identifier))
    }

    /**
     * @return Type of the secondary identifier field to show or null if there shall not be one.
     */
    fun getSecondaryIdentifierType(): ClubMemberIdentifier.Type? {
        return ClubMemberIdentifier.Type.fromValue(customAccessPresenter.resourceRetriever.getString(R.string.custom_id_registration_secondary_identifier))
    }

    fun openBirthdayPicker() {
        val selectedMoment = Calendar.getInstance()
        // Copying the mutable property into a local lets the null check smart-cast it.
        val selectedDate = selectedDate
        if (selectedDate != null) {
            selectedMoment.time = selectedDate
        } else {
            // Indexed assignment calls Calendar.set(year, month, day), giving 1 January 1980 and
            // keeping the current time of day.
            selectedMoment[1980, Calendar.JANUARY] = 1
        }
        view.showDatePicker(selectedMoment)
    }

    /**
     * Validates the entered values and starts the registration if the input is valid.
     */
    fun validateAndRegister() {
        // This check runs before clearErrors, so errors already shown stay visible while offline.
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }

        // Clear previous errors.
        view.clearErrors()

        // Check required fields.
        if (getPrimaryIdentifierType()?.hasIdentifierInputField == true && view.primaryIdentifierText.isEmpty()) {
            // Skipped when no primary type is configured or the type has no input field of its
            // own.
            view.showPrimaryIdentifierRequired()
            return
        }

        if (getSecondaryIdentifierType()?.hasIdentifierInputField == true && view.secondaryIdentifierText.isEmpty()) {
            view.showSecondaryIdentifierRequired()
            return
        }

        // The empty check returns before EmailValidator ever sees an empty string.
        if (view.email.isEmpty() || !EmailValidator.isValid(view.email)) {
            view.showEmailInvalid()
            return
        }

        // Both bounds are inclusive in what passes: a 5-character password is rejected, while 6
        // and 30 characters are accepted.
        if (view.password.length < 6 || view.password.length > 30) {
            view.showPasswordInvalid()
            return
        }

        // The comparison runs only once the length is valid, so a short password reports invalid,
        // not mismatch.
        if (view.password != view.passwordConfirmation) {
            view.showPasswordMismatch()
            return
        }

        // Identifiers are gathered only here, after every check has passed.
        customAccessPresenter.connectWithPublicIp(view.email, view.password, collectIdentifiers(), false)
    }

    /**
     * The password goes into the info exactly as typed, together with the club name taken from the
     * shared presenter.
     */
    private fun constructRegistrationInfo() =
            CmaCustomRegistrationInfo(
                    collectIdentifiers(),
                    customAccessPresenter.clubName,
                    view.email,
                    view.password)

    companion object
}
