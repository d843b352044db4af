package velrato.android.ui.activity.presentation.screen.workout.detail.view.dayheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds a day header row of the workout detail list; the delegate adapter binds it. */
class WorkoutDetailDayHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
