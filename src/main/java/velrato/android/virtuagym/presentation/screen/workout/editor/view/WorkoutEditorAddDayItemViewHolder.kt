/*
 * The trailing "add day" cell of the day bar, created by WorkoutEditorActivity's days adapter for
 * view type 1. Its dependencies come from the view's component in init, before the click listener
 * is set.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.domain.branding.AccentColor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import javax.inject.Inject

/**
 * The "add day" button that ends the editor's day bar. A click publishes on
 * [WorkoutEditorBus.addDayClicks] (through ScreenClickListener).
 */
class WorkoutEditorAddDayItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @Inject
    lateinit var accentColor: AccentColor


    @Inject lateinit var bus: WorkoutEditorBus

    init {
        Injector.viewComponent(itemView).injectAddDayItemViewHolder(this)
        itemView.setOnClickListener(ScreenClickListener(this, 26))
    }
}
