/*
 * A card widget that, at construction, inflates its own layout, injects itself through the habit
 * view component and registers as the presenter's view. The caller then calls load. The presenter
 * answers with clearHabits, followed by either showNoHabits or one showHabit call per habit, and
 * each of these appends a text line to the container.
 */
package velrato.android.features.habits.presentation.widget.habitsweekoverview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import velrato.android.common.injection.CommonInjector
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter.HabitsWeekOverviewWidgetPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A card listing today's habits, each with the value reached against its goal. */
class HabitsWeekOverviewWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), HabitsWeekOverviewWidgetPresenter.View {

    @Inject
    lateinit var presenter: HabitsWeekOverviewWidgetPresenter

    /** The card is only shown (no taps), as in the habit intake. */
    override var isIntakeMode = false

    /**
     * Assigned in init after inflation, because it exists only once widget_habits_week_overview is
     * attached to this view.
     */
    private val habitsContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_habits_week_overview, this, true)
        habitsContainer = findViewById(R.id.habits_container)
        (CommonInjector.getComponentProvider().getComponent(HabitViewComponent::class, this) as HabitViewComponent).injectHabitsWeekOverviewWidget(this)
        presenter.view = this
        findViewById<CardView>(R.id.card).setOnClickListener { presenter.onCardClicked() }
    }

    fun load() = presenter.load()

    override fun clearHabits() {
        habitsContainer.removeAllViews()
    }

    override fun showHabit(habit: Habit, value: Float) {
        habitsContainer.addView(TextView(context).apply {
            // The value is cut to a whole number with toInt, so a value of 2.9 shows as 2.
            text = context.getString(R.string.habit_progress, context.getString(habit.type.nameResId), value.toInt(), habit.goal.toInt())
        })
    }

    override fun showNoHabits() {
        habitsContainer.addView(TextView(context).apply { setText(R.string.habits_none_today) })
    }
}
