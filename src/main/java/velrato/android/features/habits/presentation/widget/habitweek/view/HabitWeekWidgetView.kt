/*
 * Renders one habit's week as a card. After inflation and injection in init, bind fills the header
 * (icon, completion marks, title, subtitle), then walks each child of the days container to set
 * its label, completion marks and three stacked circular progress bars. Last, it shows or hides
 * the connection call-to-action for step habits and sets the divider's top margin. Taps on the
 * title and on day columns are forwarded to the Listener given to bind.
 */
package velrato.android.features.habits.presentation.widget.habitweek.view

import android.content.Context
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.presentation.navigation.IConnectionDevicesNavigator
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.injection.component.HabitViewComponent
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.widget_habit_week.view.*

class HabitWeekWidgetView(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {

    // Filled by injectHabitWeekWidgetView in init; used only by the step-habit call-to-action.
    @Inject
    lateinit var devicesNavigator: IConnectionDevicesNavigator

    // Set only in bind; the title click handler reads it, so the title must not fire before bind.
    private lateinit var widget: HabitWeekWidgetItem

    private var listener: Listener? = null

    interface Listener {
        fun onHabitClicked(habit: Habit)
        fun onDayClicked(timestamp: Timestamp)
    }

    init {
        // Attaching to this lets the synthetic view properties resolve, so this must run before
        // title_button is touched below.
        LayoutInflater.from(context).inflate(R.layout.widget_habit_week, this, true)
        (CommonInjector.getComponentProvider().getComponent(HabitViewComponent::class, this) as HabitViewComponent).injectHabitWeekWidgetView(this)

        title_button.setOnClickListener {
            // setOnClickListener itself makes the view clickable, so this check is what lets the
            // value bind assigns actually gate the callback.
            if (title_button.isClickable) {
                listener?.onHabitClicked(widget.habit)
            }
        }
    }

    fun bind(widget: HabitWeekWidgetItem, listener: Listener) {
        this.widget = widget
        this.listener = listener

        // Assumes days is non-empty; last() throws on an empty list.
        val lastDayOfWeek = widget.days.last().timestamp

        // Title taps are allowed only when the week's last day is taggable today or lies in the
        // future.
        val taggable = lastDayOfWeek.isTaggableToday() || lastDayOfWeek.isInFuture()
        title_button.isClickable = taggable

        val habitType = widget.habit.type
        val habitTypeColor = ContextCompat.getColor(context, habitType.colorResId)
        var marginTop = 0

        icon.setImageResource(habitType.iconResId)
        icon.setColorFilter(habitTypeColor)

        habit_completed_circle.setColorFilter(habitTypeColor, PorterDuff.Mode.SRC_ATOP)

        if (widget.status.isCompleted()) {
            habit_completed_check.show()
            habit_completed_circle.show()
            // INVISIBLE, unlike gone, keeps the icon's space in the layout while the check and
            // circle are shown.
            icon.setVisibility(View.INVISIBLE)
        } else {
            habit_completed_check.gone()
            habit_completed_circle.gone()
            icon.show()
        }

        title.text = widget.title
        if (widget.status.isCompleted()) {
            subtitle.text = resources.getString(R.string.habit_completed_subtitle)
        } else {
            subtitle.text = widget.subtitle
        }

        val now = Timestamp.now()
        val startOfWeek = now.getStartOfWeek(now).firstDayOfWeek

        // Iterates over view columns, not data, so widget.days needs at least as many entries as
        // there are children or indexing throws.
        for (i in 0 until days.childCount) {
            val day = widget.days[i]

            val dayRoot = days.getChildAt(i)
            val dayCheck = dayRoot.findViewById<View>(R.id.completed_check) as ImageView
            val dayCircle = dayRoot.findViewById<View>(R.id.completed_circle) as ImageView

            if (day.isCompleted()) {
                dayCircle.setColorFilter(
                        ContextCompat.getColor(context, this.widget.habit.type.colorResId),
                        PorterDuff.Mode.SRC_ATOP)
                dayCheck.show()
                dayCircle.show()
            } else {
                dayCheck.gone()
                dayCircle.gone()
            }

            // Columns start at the first day of the week, day numbers run from 1 to 7
            val dayIndex = (i + startOfWeek - 1) % 7 + 1
            // getDayOfWeekString takes Calendar day numbers 1 to 7; with startOfWeek 2, column 0
            // gives (0+2-1)%7+1 = 2 and column 6 gives (6+1)%7+1 = 1, wrapping back to Sunday. The
            // first two characters of the long name become the label.
            val dayName = DateUtils.getDayOfWeekString(dayIndex, DateUtils.LENGTH_LONG).substring(0, 2)
            val labelView = days.getChildAt(i).findViewById<View>(R.id.label) as TextView
            labelView.text = dayName
            if (day.timestamp.isToday()) {
                labelView.setTextColor(ContextCompat.getColor(context, R.color.fg_text_primary))
            } else {
                labelView.setTextColor(ContextCompat.getColor(context, R.color.habit_day_label))
            }

            val progressDay = widget.days[i]
            val progressBars = days.getChildAt(i)
            val color = ContextCompat.getColor(context, widget.habit.type.colorResId)

            val completedProgressBar = progressBars.findViewById<View>(R.id.habit_progress_bg) as CircularProgressBar
            val curatedHabitDays = widget.habit.days.map { habitDay -> habitDay.dayIndex }
            // The background ring is full only for weekdays listed in the habit's days, matched by
            // comparing getDayOfWeek with each dayIndex.
            if (curatedHabitDays.contains(progressDay.timestamp.getDayOfWeek())) {
                completedProgressBar.setProgress(100f)
            } else {
                completedProgressBar.setProgress(0f)
            }

            val committedProgressBar = progressBars.findViewById<View>(R.id.habit_progress_committed) as CircularProgressBar
            committedProgressBar.setProgress(progressDay.committedProgress)
            // The committed ring uses the habit colour with alpha 30 from ColorConverter, so it
            // sits faintly under the full-colour progress ring set below.
            committedProgressBar.setColor(ColorConverter.getAlphaColor(color, 30))

            val progressBar = progressBars.findViewById<View>(R.id.habit_progress) as CircularProgressBar
            progressBar.setColor(color)
            progressBar.setProgress(progressDay.progress)

            // The lambda captures i and this bind's widget parameter, so each column reports its
            // own day from that item, while this.listener is read at tap time.
            days.getChildAt(i).setOnClickListener {
                this.listener?.onDayClicked(widget.days[i].timestamp)
            }
        }

        // Only step habits offer the connection call-to-action; when it is hidden the divider
        // moves to the expanded margin, otherwise the margin stays 0.
        if (widget.habit.type == HabitType.STEPS) {
            call_to_action.onClick { devicesNavigator.openConnectionOverview() }

            // A missing preference counts as not connected.
            val isConnectedToGoogleFit = VelratoAppBase.prefs
                    .getBoolean("google_fit.connection_enabled", false)
            if (isConnectedToGoogleFit) {
                call_to_action.gone()
                marginTop = resources.getDimension(R.dimen.habit_widget_divider_margin_top_expanded).toInt()
            } else {
                call_to_action.show()
            }

            val dividerParams = divider.layoutParams as ConstraintLayout.LayoutParams
            dividerParams.topMargin = marginTop

            // Reassigning layoutParams is what makes the new margin take effect, since
            // setLayoutParams requests a new layout.
            divider.layoutParams = dividerParams
        } else {
            call_to_action.gone()

            val dividerParams = divider.layoutParams as ConstraintLayout.LayoutParams
            // Non-step habits always use the expanded margin because they never show the
            // call-to-action.
            marginTop = resources.getDimension(R.dimen.habit_widget_divider_margin_top_expanded).toInt()
            dividerParams.topMargin = marginTop

            divider.layoutParams = dividerParams
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
