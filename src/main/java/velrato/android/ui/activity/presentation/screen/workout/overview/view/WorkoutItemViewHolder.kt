package velrato.android.ui.activity.presentation.screen.workout.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A workout row of the workout overview. The browser click listener is its only user: its click
 * (type 6) fails, since no item is ever bound to it.
 */
class WorkoutItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
