/*
 * Runs a registration form that collects up to two club member identifiers, an email and a
 * password entered twice. Validation and sign-up are left to an injected
 * CmaCustomRegistrationPresenter through its View interface. The presenter reads the fields
 * through the getters here and calls back into the show and set methods to report errors or fill
 * fields. onCreate has to inject before using any injected field, then set presenter.view and
 * attach the presenter to its custom access presenter before prefilling from intent extras. The
 * lifecycle callbacks pass pause, resume and destroy on to the nested access presenter, so it
 * follows the activity's state.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.extensions.adjustForKeyboard
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter.CmaCustomRegistrationPresenter
import kotlinx.android.synthetic.main.activity_cma_connect_account_register.*
import java.util.Calendar
import javax.inject.Inject

/**
 * Activity side of the registration presenter: it owns the widgets, turns presenter calls into
 * field changes and dialogs, and turns user actions into presenter calls.
 */
class CmaCustomRegistrationActivity : BaseActivity(), CmaCustomRegistrationPresenter.View {

    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper
    @Inject lateinit var presenter: CmaCustomRegistrationPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Each field getter reads the widget's current text on every access, with no caching, so the
     * presenter always validates what is on screen at that moment.
     */
    override val email: String
        get() = email_edit_text.inputText

    override val primaryIdentifierText: String
        get() = primary_identifier_edit_text.inputText

    override val secondaryIdentifierText: String
        get() = secondary_identifier_edit_text.inputText

    override val password: String
        get() = password_edit_text.inputText

    override val passwordConfirmation: String
        get() = confirm_password_edit_text.inputText

    /**
     * The saved credentials come straight from the launching intent and are null when the extra is
     * absent.
     */
    override val savedEmail: String?
        get() = intent.getStringExtra("extra_email")

    override val savedPassword: String?
        get() = intent.getStringExtra("extra_password")

    /**
     * A new Settings is built on each access; isRegistration is always set, while the Smart Lock
     * flags are only switched on when all three conditions in useGoogleSmartLock hold.
     */
    override val settings: AccessPresenter.Settings
        get() {
            val builder = AccessPresenter.Settings.Builder
            // The extra defaults to true when missing, so Smart Lock is used unless the caller
            // opts out, the build is the CMA flavour, or Google Play services do not report
            // SUCCESS.
            val useGoogleSmartLock = intent.getBooleanExtra("extra_use_google_smart_lock", true) && !BuildFlavourConfig.IS_CMA_APP &&
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
            if (useGoogleSmartLock) {
                builder.useSmartLock = true
                builder.saveToSmartLock = true
            }
            builder.isRegistration = true
            return builder.build()
        }

    /**
     * Pausing the access presenter and clearing its subscriptions stops pending work from calling
     * back into a view that is no longer in the foreground.
     */
    public override fun onPause() {
        super.onPause()
        with(presenter.customAccessPresenter) {
            accessPresenter.pause()
            subscriptions.clear()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.customAccessPresenter.accessPresenter.destroy()
    }

    /**
     * The screen is tracked on every resume, so returning to the activity counts again.
     */
    public override fun onResume() {
        super.onResume()
        presenter.customAccessPresenter.accessPresenter.resume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CMA_SIGNUP_CONNECT)
    }

    /**
     * The same message goes on both password fields because the mismatch cannot be pinned on
     * either one.
     */
    override fun showPasswordMismatch() {
        password_edit_text.showError(R.string.password_mismatch)
        confirm_password_edit_text.showError(R.string.password_mismatch)
    }

    /**
     * Overriding finish applies the slide-out animation on every path that closes the activity,
     * not only the cancel button.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showNoNetworkError() {
        val title = getString(R.string.signuplogin_error_network)
        val message = getString(R.string.signuplogin_error_network_message)
        dialogFactory.createMessageDialog(title, message).show()
    }

    override fun setEmailText(text: String) {
        primary_identifier_edit_text.inputText = text
    }

    /**
     * Only a RESULT_CANCELED return for request code 28 that carries a registration info extra is
     * handled; the form is then emptied and only the identifiers are refilled, while email and
     * passwords stay blank.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 28 && resultCode == Activity.RESULT_CANCELED) {
            val newInfo = data?.getSerializableExtra("extra_registration_info") as CmaCustomRegistrationInfo?
            if (newInfo != null) {
                //Clear everything
                presenter.view.showLoading()

                //Prefill what has changed
                presenter.view.setIdentifiers(newInfo.identifiers)
            }
        }
        // super is still called for every result, so other request codes reach the base class
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cma_connect_account_register)

        // Injection has to come before keyboardHelper.attach and any presenter use, because
        // reading a lateinit field before it is set throws.
        Injector.obtain(this).inject(this)

        keyboardHelper.attach(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.setTitle(R.string.create_account)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        scroll_view.adjustForKeyboard()

        // The email is capped at 60 characters, and Done on the keyboard moves focus to the
        // password field instead of submitting.
        email_edit_text.setInputFilters(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(60))
        email_edit_text.setInputTypes(InputTypedEditText.CustomInputType.EMAIL)
        email_edit_text.setOnActionDoneListener {
            password_edit_text.editText.requestFocus()
        }

        // The 30-character filter matches the upper bound passed to the requirement text, so input
        // longer than the stated maximum cannot be typed; the lower bound of 6 is only shown here,
        // not enforced.
        password_edit_text.setInputFilters(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
        password_edit_text.setInputTypes(InputTypedEditText.CustomInputType.PASSWORD)
        password_edit_text.setMandatoryText(getString(R.string.password_requirements, 6, 30))
        password_edit_text.setOnActionDoneListener {
            confirm_password_edit_text.editText.requestFocus()
        }

        confirm_password_edit_text.setInputFilters(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
        confirm_password_edit_text.setInputTypes(InputTypedEditText.CustomInputType.PASSWORD)
        // Done on the confirmation field submits the form just like the sign-up button.
        confirm_password_edit_text.setOnActionDoneListener {
            presenter.validateAndRegister()
        }

        //Agreement of use text with clickable links
        val agreement = AgreementOfUseSpanGenerator.generate(this,
                { presenter.navigator.openPrivacyStatement() },
                { presenter.navigator.openTermsAndConditions() },
                { with(presenter.navigator) { openPrivacyStatementUrl(activity.getString(R.string.club_privacy_statement_url)) } },
                { with(presenter.navigator) { openPrivacyStatementUrl(activity.getString(R.string.club_terms_and_conditions_url)) } },
                AgreementOfUseSpanGenerator.Style.UNDERLINE)
        agreement_of_use.text = agreement
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()

        sign_up_button.setOnClickListener {
            presenter.validateAndRegister()
        }

        // The view must be assigned before attachView and before the prefill below, since the
        // prefill goes through presenter.view.
        presenter.view = this
        presenter.customAccessPresenter.attachView(presenter)

        //Prefill the registration with the access data passed in the intent.
        presenter.view.savedEmail?.let {
            presenter.view.setSecondaryIdentifierText(it)
        }
        presenter.view.savedPassword?.let {
            presenter.view.setPasswordText(it)
        }

        // Identifier fields are set up last, after the presenter is wired, because the birthday
        // handling reads presenter.selectedDate.
        setIdentifierTypes(presenter.getPrimaryIdentifierType(), presenter.getSecondaryIdentifierType())
    }

    /**
     * A prompt lets the user log in instead of registering: OK tries a login with the entered
     * email and password if the network is up, otherwise it shows the network error, and the
     * dialog is dismissed in both cases.
     */
    override fun showDuplicateError(stringResource: Int) {
        val dialog = dialogFactory.createPromptDialog(stringResource, R.string.action_login)
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                with(presenter) {
                    if (networkDetector.isConnected) {
                        val email = presenter.view.email
                        val password = presenter.view.password
                        customAccessPresenter.accessPresenter.login(email, password)
                    } else {
                        view.showNoNetworkError()
                    }
                }
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        dialog.show()
    }

    override fun setPrimaryIdentifierText(text: String) {
        secondary_identifier_edit_text.inputText = text
    }

    override fun setSecondaryIdentifierText(text: String) {
        email_edit_text.inputText = text
    }

    override fun setPasswordText(text: String) {
        password_edit_text.inputText = text
    }

    /**
     * Done on the primary field moves focus to the secondary field only if type2 has an input
     * field; for example, a null type2 gives false, and focus moves to the email field. The
     * secondary field always moves to the email field.
     */
    override fun setIdentifierTypes(type1: ClubMemberIdentifier.Type?, type2: ClubMemberIdentifier.Type?) {
        val oneIsInputType = type2?.hasIdentifierInputField ?: false

        // The lambdas end with Unit so they match () -> Unit, since requestFocus returns a
        // Boolean.
        val default = {
            email_edit_text.editText.requestFocus()
            Unit
        }
        val setFocus = {
            secondary_identifier_edit_text.editText.requestFocus()
            Unit
        }

        //If the second type has no input field, the first field moves the focus on to the email field
        val actionNext = if (!oneIsInputType) {
            default
        } else {
            setFocus
        }

        initIdentifierField(type1, primary_identifier_edit_text, actionNext)
        initIdentifierField(type2, secondary_identifier_edit_text, default)
    }

    /**
     * Only the first two identifiers are used; any later entries map to null and are skipped.
     * Types without an input field leave their field's text as it was.
     */
    override fun setIdentifiers(identifiers: List<ClubMemberIdentifier>) {
        identifiers.forEachIndexed { index, clubMemberIdentifier ->
            val text = when (index) {
                0 -> primary_identifier_edit_text
                1 -> secondary_identifier_edit_text
                else -> null
            }
            if (clubMemberIdentifier.type.hasIdentifierInputField && text != null) {
                text.inputText = clubMemberIdentifier.input
            }
        }
    }

    /**
     * Only input-type identifiers are set up and made visible. A non-input EMAIL type copies the
     * field's info text onto the email field, and any other non-input type, including null,
     * returns without changes.
     */
    fun initIdentifierField(type: ClubMemberIdentifier.Type?, field: RoundedCornersInputEditText, actionNext: () -> Unit) {
        val isInputType = type?.hasIdentifierInputField ?: false
        val isOnlyDigits = type?.onlyDigits ?: false

        if (isInputType) {
            if (isOnlyDigits) {
                field.setInputTypes(InputTypedEditText.CustomInputType.NUMBERS)
            }
            // Identifier input is capped at 255 characters; digit-only types also switch to the
            // numeric keyboard.
            field.setInputFilters(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255))
            field.setOnActionDoneListener { actionNext() }

            // Birthday fields hide the keyboard and cursor and open the date picker on a click or
            // when gaining focus. The picker starts at the presenter's selected date if one
            // exists, otherwise at now.
            if (type === ClubMemberIdentifier.Type.BIRTHDAY) {
                field.editText.apply {
                    setShowSoftInputOnFocus(false)
                    isCursorVisible = false
                    setOnClickListener {
                        showDatePicker(Calendar.getInstance().apply { presenter.selectedDate?.let { time = it } })
                    }
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            showDatePicker(Calendar.getInstance().apply { presenter.selectedDate?.let { time = it } })
                        }
                    }
                }
            }
            field.visible()
        } else {
            //Treat as email field
            if (type != ClubMemberIdentifier.Type.EMAIL) return
            email_edit_text.infoText = field.infoText
        }
    }

    /**
     * On OK, the picked date is stored on the presenter and formatted as a hyphenated
     * year-month-day string. The string is written into the field that belongs to the identifier
     * position whose type is BIRTHDAY.
     */
    override fun showDatePicker(selectedDate: Calendar) {
        val dialog = dialogFactory.createDatePickerDialog()
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val birthDay = (dialog as DatePickerDialog).calendar.time

                with(presenter) {
                    this.selectedDate = birthDay
                    val timestamp = Timestamp.fromMillis(birthDay.time)
                    val dateString = dateFormatter.format(DateFormatter.DateFormat._1970_01_01_HYPHENATED, timestamp)

                    // The when compares BIRTHDAY with the primary type first, so if both types are
                    // BIRTHDAY only the first branch runs; if neither is, no text is written, but
                    // selectedDate is still stored.
                    when (ClubMemberIdentifier.Type.BIRTHDAY) {
                        getPrimaryIdentifierType() -> {
                            view.setEmailText(dateString)
                        }
                        getSecondaryIdentifierType() -> {
                            view.setPrimaryIdentifierText(dateString)
                        }
                        else -> {}
                    }
                }
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                // Cancel calls cancel rather than dismiss, leaving selectedDate unchanged.
                dialog?.cancel()
            }
        }
        dialog.calendar = selectedDate
        // maxDate set to now keeps future dates out of the birthday picker.
        dialog.maxDate = Timestamp.now()
        dialog.birthdayMode = true
        dialog.show()
    }

    /**
     * Empties all five inputs; onActivityResult relies on this before refilling identifiers.
     */
    override fun showLoading() {
        primary_identifier_edit_text.inputText = ""
        secondary_identifier_edit_text.inputText = ""
        email_edit_text.inputText = ""
        password_edit_text.inputText = ""
        confirm_password_edit_text.inputText = ""
    }

    override fun showEmailInvalid() {
        email_edit_text.showError(R.string.email_invalid)
    }

    /**
     * Errors are cleared on all five fields together, so a new validation pass starts without
     * leftover markers.
     */
    override fun clearErrors() {
        primary_identifier_edit_text.clearError()
        secondary_identifier_edit_text.clearError()
        email_edit_text.clearError()
        password_edit_text.clearError()
        confirm_password_edit_text.clearError()
    }

    /**
     * The full requirement text goes on the password field, while the confirmation field is only
     * marked, which avoids showing the same message twice.
     */
    override fun showPasswordInvalid() {
        val errorText = getString(R.string.password_requirements, 6, 30)
        password_edit_text.showErrorText(errorText)
        confirm_password_edit_text.markError()
    }

    override fun showPrimaryIdentifierRequired() {
        primary_identifier_edit_text.showError(R.string.error_invalid_data)
    }

    override fun showSecondaryIdentifierRequired() {
        secondary_identifier_edit_text.showError(R.string.error_invalid_data)
    }

    /**
     * The error dialog is built from a string resource passed in by the presenter.
     */
    override fun showErrorMessage(messageRes: Int) {
        dialogFactory.createErrorDialog(messageRes).show()
    }

    companion object
}
