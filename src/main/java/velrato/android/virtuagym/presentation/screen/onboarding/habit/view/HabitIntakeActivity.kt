/*
 * Hosts the habit intake screen. onCreate injects the presenter, wires the get-started button to
 * pick the next screen from permission state and user status, and registers the activity as the
 * presenter's view. onResume then triggers loading, and the presenter calls back into showHabits,
 * which shows the week overview in read-only intake mode.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.habit.view

import android.os.Bundle
import androidx.cardview.widget.CardView
import velrato.android.common.extensions.setOnClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter.HabitIntakePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class HabitIntakeActivity : BaseActivity(), HabitIntakePresenter.View {

    @Inject
    lateinit var presenter: HabitIntakePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intake_habits)
        // Must run before presenter is used below, since it is only filled in here.
        Injector.obtain(this).inject(this)

        findViewById<BrandAwareRaisedButton>(R.id.get_started_button).setOnClick {
            // The first matching branch wins. If no notification permission is needed, the user
            // goes home. Pro users and club members go to the permission request. Example: a user
            // who needs the permission and is neither pro nor a club member goes to the pro
            // intake.
            when {
                !presenter.permissionChecker.shouldRequestNotificationPermission() -> presenter.navigator.openHome()
                presenter.userDetails.isPro() -> presenter.navigator.openNotificationPermission()
                presenter.userDetails.isClubMember() -> presenter.navigator.openNotificationPermission()
                else -> presenter.navigator.openProIntake()
            }
            // presenter.view is this activity, so this ends up calling finish after navigating.
            presenter.view.close()
        }

        // Set before onResume runs loadHabits, which later calls showHabits on it.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, so habits are reloaded and the screen is tracked
        // again.
        presenter.loadHabits()
    }

    override fun showHabits() {
        (findViewById<HabitsWeekOverviewWidget>(R.id.habits_week_overview)).run {
            // Show the overview as read-only: no click handling on the card
            isIntakeMode = true
            // Removing the listener and the foreground leaves the card with no click action and no
            // touch feedback.
            findViewById<CardView>(R.id.card).setOnClickListener(null)
            findViewById<CardView>(R.id.card).foreground = null
            // Called after intake mode is set.
            load()
        }
    }

    override fun close() {
        finish()
    }

    companion object
}
