/*
 * Shows one week's habits as a list of week widgets. The presenter holds the date and the items,
 * while this activity draws them in showWeek and forwards clicks. A habit click opens that habit's
 * settings.
 */
package velrato.android.features.habits.presentation.screen.history.view

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.habits.clicks.HabitsOverviewClickListener
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.history.presenter.HabitsOverviewPresenter
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The user's habits week by week, each with its days' progress; a habit opens its settings.
 */
class HabitsOverviewActivity : BaseActivity(), HabitsOverviewPresenter.View, HabitWeekWidgetView.Listener {

    @Inject
    lateinit var presenter: HabitsOverviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habits_overview)
        (CommonInjector.getComponentProvider().getComponent(HabitActivityComponent::class, this) as HabitActivityComponent).injectHabitsOverviewActivity(this)
        // The injection above must come first, because presenter is lateinit until then.
        presenter.view = this
        // Each header button gets the same listener type with this activity and its own number,
        // from 0 to 3.
        findViewById<View>(R.id.next_week).setOnClickListener(HabitsOverviewClickListener(this, 0))
        findViewById<View>(R.id.previous_week).setOnClickListener(HabitsOverviewClickListener(this, 1))
        findViewById<View>(R.id.close).setOnClickListener(HabitsOverviewClickListener(this, 2))
        findViewById<View>(R.id.today).setOnClickListener(HabitsOverviewClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a habit changed in its settings shows on return.
        presenter.reload()
        presenter.refresh()
    }

    override fun showWeek(weekStart: Timestamp, items: List<HabitWeekWidgetItem>) {
        // The date of weekStart is printed in the user's locale date format.
        findViewById<TextView>(R.id.week).text = getString(R.string.habit_week_of, DateFormat.getDateFormat(this).format(weekStart.toDate()))
        val habits = findViewById<LinearLayout>(R.id.habits)
        // Old widgets go first, or each refresh would add the week's habits again.
        habits.removeAllViews()
        items.forEach { item ->
            val widget = layoutInflater.inflate(R.layout.item_habits_overview_week, habits, false) as HabitWeekWidgetView
            widget.bind(item, this)
            habits.addView(widget)
        }
    }

    override fun onHabitClicked(habit: Habit) {
        presenter.navigator.openHabitSettingsDetail(habit)
    }

    /** The day's diary is a screen of the app, which this feature does not reach. */
    override fun onDayClicked(timestamp: Timestamp) {}
}
