/*
 * Shows the habit settings screen as rows, one per habit with its name and goal. onCreate inflates
 * the layout, injects the presenter through the habit activity component and attaches itself as
 * the presenter's view. onResume asks for a fresh load each time, and the presenter answers
 * through showHabits. Each row sends its taps back to the presenter.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.HabitActivityComponent
import velrato.android.features.habits.presentation.screen.settings.overview.presenter.HabitSettingsPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The habit settings: the user's habits with their daily goal; a habit opens its settings. */
class HabitSettingsActivity : BaseActivity(), HabitSettingsPresenter.View {

    @Inject
    lateinit var presenter: HabitSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_habit_settings)
        (CommonInjector.getComponentProvider().getComponent(HabitActivityComponent::class, this) as HabitActivityComponent).injectHabitSettingsActivity(this)
        displayCancel(findViewById(R.id.toolbar))
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        presenter.load()
    }

    override fun showHabits(habits: List<Habit>) {
        val list = findViewById<LinearLayout>(R.id.habits)
        // Clears the earlier rows first, because showHabits runs on every resume and would
        // otherwise append duplicates.
        list.removeAllViews()
        habits.forEach { habit ->
            val row = layoutInflater.inflate(R.layout.item_habit_settings, list, false)
            row.findViewById<TextView>(R.id.name).setText(habit.type.nameResId)
            row.findViewById<TextView>(R.id.goal).text = habit.goal.toInt().toString()
            row.setOnClickListener { presenter.onHabitClicked(habit) }
            list.addView(row)
        }
    }
}
