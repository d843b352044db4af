/*
 * A vertical widget with one text line per habit, showing its name and goal. It is built from XML
 * and injected from outside. load then attaches it to the presenter and fills it. The whole widget
 * is a single click target that forwards to the presenter.
 */
package velrato.android.features.habits.presentation.widget.habitplanoverview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.widget.habitplanoverview.presenter.HabitPlanOverviewWidgetPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Lists the user's habits with their daily goals; a tap opens the habit settings. */
class HabitPlanOverviewWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), HabitPlanOverviewWidgetPresenter.View {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: HabitPlanOverviewWidgetPresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    init {
        orientation = VERTICAL
        // The listener reads the presenter only when tapped, so the field may still be uninjected
        // here, but it must be set before the first tap.
        setOnClickListener { presenter.onClicked() }
    }

    /** Call once the component has injected the widget. */
    fun load() {
        presenter.view = this
        presenter.load()
    }

    override fun showHabits(habits: List<Habit>) {
        // Drops the lines of an earlier load, so repeated loads replace the list rather than
        // append to it.
        removeAllViews()
        habits.forEach { habit ->
            addView(TextView(context).apply {
                text = context.getString(R.string.habit_goal, context.getString(habit.type.nameResId), habit.goal.toInt())
            })
        }
    }
}
