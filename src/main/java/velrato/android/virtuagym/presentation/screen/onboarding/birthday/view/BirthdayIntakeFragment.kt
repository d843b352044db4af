/*
 * Onboarding step that asks for the user's birthday with a date spinner. onViewCreated injects
 * dependencies, inflates the layout, caps the picker at the current time and preselects the stored
 * birthday, or today if none is stored. saveSelection copies the picked year, month and day into
 * userDetails and then asks the breadcrumb listener to move on. onResume records the screen view.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.birthday.view

import android.os.Bundle
import android.view.View

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_intake_birthday.*

class BirthdayIntakeFragment : BreadCrumbFragment() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    companion object {}

    // This override adds no behaviour, so skipping stores no birthday.
    override fun onSkip() {
    }

    override fun saveSelection() {
        // Calendar.getInstance starts at the current moment, so only the date fields change. For
        // example, picking 17 May 1990 at 14:30 gives 17 May 1990 14:30 local time. Month is
        // zero-based in both the picker and Calendar, so it is copied as is.
        val selectedDate = Calendar.getInstance()
        selectedDate.set(Calendar.YEAR, date_picker_spinner.year)
        selectedDate.set(Calendar.MONTH, date_picker_spinner.month)
        selectedDate.set(Calendar.DAY_OF_MONTH, date_picker_spinner.dayOfMonth)

        userDetails.setBirthday(selectedDate)

        // If no listener is attached, the birthday is still saved but the flow does not advance.
        listener?.next()
    }

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_BIRTHDAY)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must happen before userDetails is read below. onResume, which uses
        // analyticsInteractor, runs after this.
        Injector.obtain(this).inject(this)
        setTitle(R.string.intake_birthday_title)
        setContentView(View.inflate(context, R.layout.fragment_intake_birthday, null))

        // Capping the picker at now keeps future birth dates from being chosen.
        date_picker_spinner.maxDate = Timestamp.now().millis

        val birthDate = userDetails.getBirthdate() ?: Timestamp.now()
        val c = birthDate.toCalendar(birthDate)
        // No change listener is passed, so the value is read only when saveSelection runs.
        date_picker_spinner.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null)
    }

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_BIRTHDAY
    }
}
