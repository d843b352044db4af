/*
 * Defines what a presenter can do with a client's basic-info form: read and write the name, email,
 * phone, birth date, gender and language fields, and show loading, errors, the date and gender
 * pickers, or close the screen. Because it extends the stepper library's Step, an implementation
 * can also serve as one page of a stepper.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.view

import com.stepstone.stepper.Step
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import java.util.Calendar
import java.util.Date
import java.util.Locale

interface ClientBasicInfoView : Step {

    fun clearErrors()
    fun showLoading()
    fun hideLoading()
    fun showDatePicker(calendar: Calendar, maxDate: Timestamp)
    fun finish()
    fun showErrorMessage(messageId: Int)
    fun hideError()
    fun hideKeyboard()

    fun setFirstName(firstName: String)
    fun getFirstName(): String

    fun setLastName(lastName: String)
    fun getLastName(): String

    fun setEmail(email: String)
    fun getEmail(): String

    fun setBirthDate(birthDate: Date)
    /**
     * This is the only nullable getter here, so callers must handle a birth date that has not been
     * set.
     */
    fun getBirthDate(): Date?

    fun setPhone(phone: String)
    fun getPhone(): String

    fun setGender(gender: Gender)
    fun getGender(): Gender

    fun getLocale(): Locale

    fun setGenderOptions(genderOptions: List<Gender>)

    fun showGenderPicker()

    fun setJoinDate(date: Date)

    fun setAvailableLanguages(languages: List<String>)

    fun getSelectedPosition(): Int

    fun setLanguage(languageCode: String)
}
