/*
 * Runs the basic-info step of adding a client. The step collects name, email, phone, birth date,
 * gender and language, and checks them before the stepper moves on. The fragment is injected when
 * its view is inflated. onViewCreated then makes the fragment the presenter's view and fills the
 * spinners from presenter data. Most later actions go back through presenter.view, which is this
 * fragment, so the view must be assigned before them. Some view methods do field work under other
 * names: showLoading, clearErrors and hideError put the first-name, last-name and email errors in
 * place, hideKeyboard hides the gender spinner, and showErrorMessage selects a language.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment

import com.stepstone.stepper.VerificationError

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.validation.EmailValidator
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.extensions.gone
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.basicinfo.AddClientBasicInfoPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.ClientBasicInfoView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.android.synthetic.main.fragment_add_client_basic_info.*

import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class ClientBasicInfoFragment : Fragment(), ClientBasicInfoView {

    /**
     * Holds the gender options in the same order as the gender_spinner entries, so a spinner
     * position indexes straight into it. It stays empty until setGenderOptions runs.
     */
    private var genders: List<Gender> = listOf()
    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var presenter: AddClientBasicInfoPresenter
    @Inject
    lateinit var dialogFactory: DialogFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_add_client_basic_info, container, false)
        // Injection runs here, before onViewCreated, so presenter, accentColor and dialogFactory
        // are set by the time the fields are wired.
        Injector.obtain(this).inject(this)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.let {
            // Name fields reject emoji and take at most 50 characters. The email field uses the
            // EMAIL filter and a 60-character cap.
            first_name_field.filters = arrayOf(
                    CustomInputFilter(InputFilterType.NO_EMOJI),
                    InputFilter.LengthFilter(50)
            )
            last_name_field.filters = arrayOf(
                    CustomInputFilter(InputFilterType.NO_EMOJI),
                    InputFilter.LengthFilter(50)
            )
            email_field.filters = arrayOf(
                    CustomInputFilter(InputFilterType.EMAIL),
                    InputFilter.LengthFilter(60)
            )
            // This must come before the it.view calls below, because each of them goes back to
            // this fragment.
            it.view = this@ClientBasicInfoFragment

            it.view.setAvailableLanguages(it.getLanguageNames())

            val clubSettings = it.clubFeatures
            // When the club hides every gender option, the gender spinner container is hidden and
            // genders stays empty, so getGender returns its MALE default.
            if (clubSettings.hideAllGenderOptions()) {
                it.view.hideKeyboard()
            } else {
                val currentUser = it.userDetails
                // Options are built from the club settings and the current user, and then the
                // user's own gender is preselected.
                val genderOptions = GenderRepository(clubSettings, currentUser).getGenders(true)
                it.view.setGenderOptions(genderOptions)
                it.view.setGender(currentUser.gender)
            }

            // Preselects the language whose name equals the display language of the supported
            // locale with the stored code. For example, a stored "de" finds the German locale and
            // selects the index of its display name. With no match, language is null, indexOf
            // gives -1 and the spinner keeps its first entry.
            val appLangage = VelratoAppBase.prefs.getString("primary_club.language")
            val language = Language.getAppSupportedLocales().firstOrNull { it.language == appLangage }
            val appLangageName = it.getLanguageNames().indexOf(language?.displayLanguage)
            if (appLangageName != -1) it.view.showErrorMessage(appLangageName)

            // The keyboard is suppressed because birthDay is filled only through the date picker.
            // The picker opens on a click and on focus, and today is its latest allowed date.
            birthDay.showSoftInputOnFocus = false

            birthDay.setOnClickListener {
                presenter.view.showDatePicker(Calendar.getInstance(), Timestamp.today())
            }

            birthDay.onFocusChangeListener = BirthdayFocusListener()
        }
    }

    override fun setGenderOptions(genders: List<Gender>) {
        this.genders = genders
        val genderNames = ArrayList<String>()
        for (gender in genders) {
            genderNames.add(resources.getString(gender.nameResId))
        }

        // context!! requires the fragment to be attached when this is called.
        val dataAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, genderNames)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        gender_spinner.adapter = dataAdapter
    }

    override fun hideKeyboard() {
        // Hides the whole gender spinner container, not a keyboard.
        gender_spinner_container.gone()
    }

    override fun showErrorMessage(appLangageName: Int) {
        // Selects the language spinner entry at the given index.
        languages.setSelection(appLangageName)
    }

    // Selects the language spinner entry that matches the given language code, if any.
    override fun setLanguage(languageCode: String) {
        presenter.let {
            val language = Language.getAppSupportedLocales().firstOrNull { locale -> locale.language == languageCode }
            val languageIndex = it.getLanguageNames().indexOf(language?.displayLanguage)
            if (languageIndex != -1) it.view.showErrorMessage(languageIndex)
        }
    }

    override fun getSelectedPosition(): Int {
        return languages.selectedItemPosition
    }

    override fun setAvailableLanguages(languages: List<String>) {
        val dataAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, languages)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        this.languages.adapter = dataAdapter
    }

    private inner class BirthdayFocusListener() : View.OnFocusChangeListener {

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                presenter.view.showDatePicker(Calendar.getInstance(), Timestamp.today())
            }
        }
    }

    override fun setGender(gender: Gender) {
        // The gender is looked up by equality in genders, so it has to be one of the options set
        // earlier to select a real position.
        gender_spinner.setSelection(genders.indexOf(gender))
    }

    override fun setFirstName(firstName: String) {
        first_name_field.setText(firstName)
    }

    override fun setLastName(lastName: String) {
        last_name_field.setText(lastName)
    }

    override fun setPhone(phone: String) {
        phone_number.setText(phone)
    }

    override fun setEmail(email: String) {
        email_field.setText(email)
    }

    override fun setBirthDate(date: Date) {
        // Written in the device's short date format, which is the same format getBirthDate parses,
        // so the text reads back as a date.
        birthDay.setText(android.text.format.DateFormat.getDateFormat(activity).format(date.time))
    }

    /**
     * Returns a VerificationError to hold the stepper when either name is empty or the email fails
     * its check, and returns null to let it go on. With isEmailRequired set, an empty or invalid
     * email fails. Without it, an empty email passes and only a non-empty invalid one fails. Each
     * failing field gets its own error message before returning.
     */
    override fun verifyStep(): VerificationError? {
        presenter.let {
            val isLastNameEmpty = it.view.getLastName().isEmpty()
            val isFirstNameEmpty = it.view.getFirstName().isEmpty()
            val IsEmailInvalid: Boolean
            if (presenter.isEmailRequired)
                IsEmailInvalid = it.view.getEmail().isEmpty() || !EmailValidator.isValid(it.view.getEmail())
            else
                IsEmailInvalid = it.view.getEmail().isNotEmpty() && !EmailValidator.isValid(it.view.getEmail())

            if (isLastNameEmpty || isFirstNameEmpty || IsEmailInvalid) {

                if (isFirstNameEmpty)
                    it.view.showLoading()

                if (isLastNameEmpty)
                    it.view.clearErrors()

                if (IsEmailInvalid)
                    it.view.hideError()

                return VerificationError()
            }
        }
        return null
    }

    override fun hideError() {
        // Puts the invalid-email error on the email field; verifyStep calls it.
        email_field.error = getString(R.string.email_invalid)
    }

    override fun onSelected() {

    }

    override fun getGender(): Gender {
        // Used when no options were loaded, for example when the club hides gender options.
        if (genders.isEmpty()) return Gender.MALE // Default value
        return genders[gender_spinner.selectedItemPosition]
    }

    override fun getFirstName(): String {
        return first_name_field.text.toString()
    }

    override fun getLastName(): String {
        return last_name_field.text.toString()
    }

    override fun getPhone(): String {
        return phone_number.text.toString()
    }

    override fun getEmail(): String {
        return email_field.text.toString()
    }

    override fun onError(verificationError: VerificationError) {

    }

    override fun clearErrors() {
        // Puts the "please enter a value" error on the last-name field.
        last_name_field.error = getString(R.string.validate_please_enter_value)
    }

    override fun showLoading() {
        // Puts the "please enter a value" error on the first-name field.
        first_name_field.error = getString(R.string.validate_please_enter_value)
    }

    override fun hideLoading() {
        // Turns off the email requirement, so later verifyStep calls accept an empty email.
        presenter.isEmailRequired = false
    }

    override fun getLocale(): Locale {
        // Maps the selected spinner position back to a name, which only works if getLanguageNames
        // keeps the order given to setAvailableLanguages. The name must match a supported locale's
        // display language, or the !! throws.
        val language = presenter.getLanguageNames()[presenter.view.getSelectedPosition()]
        return Language.getAppSupportedLocales().firstOrNull { it.displayLanguage == language }!!
    }

    override fun finish() {
        activity!!.finish()
    }

    override fun setJoinDate(date: Date) {
        // Writes the date into the birthDay field, then moves focus to the email field.
        presenter.view.setBirthDate(date)
        presenter.view.showGenderPicker()
    }

    override fun showGenderPicker() {
        // Moves focus to the email field, which is the next step after a date is chosen.
        email_field.requestFocus()
    }

    override fun getBirthDate(): Date? {
        // Returns null when the birthDay text is empty or does not parse in the device date
        // format.
        return try {
            android.text.format.DateFormat.getDateFormat(activity).parse(birthDay.text.toString())
        } catch (e: Exception) {
            null
        }
    }

    override fun showDatePicker(calendar: Calendar, timestamp: Timestamp) {
        val datePicker = dialogFactory.createDatePickerDialog()
        datePicker.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Assumes the callback receives the DatePickerDialog. Its chosen date goes into
                // birthDay, and focus moves on before the dialog closes.
                dialog as DatePickerDialog

                val date = dialog.calendar.time
                presenter.view.setBirthDate(date)
                presenter.view.showGenderPicker()
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        // These settings are applied before show(). maxDate caps the selectable date at the passed
        // timestamp, which both callers set to today.
        datePicker.calendar = calendar
        datePicker.maxDate = timestamp
        datePicker.birthdayMode = true
        datePicker.highlightColor = accentColor.color
        datePicker.show()
    }

    companion object {

        val DEFAULT_VALUE = 0
    }
}
