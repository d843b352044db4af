/*
 * Provides the list delegate for the row that starts a new workout. It builds that row's view
 * holder, which is injected and given its click listener once, when it is made, and it binds
 * nothing per item. WorkoutCompactAdapter registers it under view type 1.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The "create workout" row of the compact workout list (a CompactWorkoutCreateItem). A click is
 * published on [WorkoutBus.sOnCreateWorkoutClicked].
 */
class CreateWorkoutDelegateAdapter : ViewTypeDelegateAdapter {

    class CompactWorkoutActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject lateinit var bus: WorkoutBus

        init {
            // Injection runs before the click listener is set, so the bus is in place before any
            // click can arrive at the listener. The listener receives the holder itself.
            Injector.viewComponent(itemView).injectCompactWorkoutActionViewHolder(this)
            itemView.setOnClickListener(ActivityBrowserClickListener(this, 14))
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CompactWorkoutActionViewHolder(parent.inflate(R.layout.view_holder_compact_workout_create, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // The row shows a fixed label; there is nothing of the item to bind.
    }
}
