/*
 * Draws one day of the editor's day bar. WorkoutEditorActivity's days adapter creates it for view
 * type 0 and calls bind for each position. bind keeps the item so that a click can publish it, and
 * it restyles both the selected and the unselected state because holders are recycled.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A day of the editor's day bar. A click publishes the day on [WorkoutEditorBus.dayClicks]
 * (through ScreenClickListener); the selected day is drawn in the accent colour.
 */
class WorkoutEditorDayItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject lateinit var workoutEditorBus: WorkoutEditorBus

    @Inject lateinit var accentColor: AccentColor

    lateinit var item: WorkoutEditorDayListItem

    private val title = itemView.findViewById<TextView>(R.id.workout_editor_day_title)

    /** The title's colour from the layout, for the days that are not selected. */
    private val defaultTitleColor = title.currentTextColor

    init {
        // Injection runs in init, so accentColor is ready before the first bind.
        Injector.viewComponent(itemView).injectWorkoutEditorDayItemViewHolder(this)
        itemView.setOnClickListener(ScreenClickListener(this, 27))
    }

    fun bind(item: WorkoutEditorDayListItem) {
        this.item = item
        // The shown number is dayNumber, not the day id; for example, day id 7 in second place
        // reads as day 2.
        title.text = itemView.resources.getString(R.string.workoutdetails_day, item.dayNumber)
        itemView.isSelected = item.selected
        // Restoring the default colour matters because a recycled holder may still carry the
        // accent colour of a previously selected day.
        title.setTextColor(if (item.selected) accentColor.color else defaultTitleColor)
    }
}
