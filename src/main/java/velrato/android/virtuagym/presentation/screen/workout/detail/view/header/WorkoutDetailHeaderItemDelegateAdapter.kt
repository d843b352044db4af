/*
 * Binds the workout header row: the difficulty, a duration label whose form depends on the plan, a
 * count shown in the calories slot, and a two-tab pager with a details fragment and a muscles
 * fragment. The first bind of a holder is recognized by a null boundItem; it creates the
 * TabPagerAdapter and both fragments and posts a ViewActionRunnable. Later binds fetch the same
 * fragments from the pager by position and hand them the new item.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.tab.Tab
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.presentation.widget.labeledimage.LabeledImageView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class WorkoutDetailHeaderItemDelegateAdapter : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This stays null only until the first bind finishes, and it decides whether the tab pager
         * is built or reused.
         */
        var boundItem: WorkoutDetailHeaderItem? = null

        companion object {
            const val INITIAL_STATE = 0
        }

        init {
            // Injection runs at construction, so activity and primaryColor are set before any bind
            // reads them.
            Injector.viewComponent(itemView).injectWorkoutDetailHeaderViewHolder(this)
        }

        @Inject
        lateinit var activity: AppCompatActivity

        @Inject
        lateinit var primaryColor: PrimaryColor

        /**
         * This is assigned on the first bind, and the reuse branch depends on that having
         * happened.
         */
        lateinit var tabAdapter: TabPagerAdapter
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_workout_detail_header, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as WorkoutDetailHeaderItem

        holder.itemView.findViewById<LabeledImageView>(R.id.level).setValue(item.difficulty.titleResId)

        // The branches are checked in order, so weeks win. A plan of 3 weeks with 5 days shows the
        // weeks plural, 1 week with 4 days shows the day plural, and a plan of one day and one
        // week falls back to minutes.
        val durationText: String = when {
            item.planDefinition.weeks > 1 -> {
                holder.itemView.resources.getQuantityString(
                    R.plurals.workoutdetails_repeat_weeks,
                    item.planDefinition.weeks,
                    item.planDefinition.weeks
                )
            }

            item.planDefinition.days.size > 1 -> {
                holder.itemView.resources.getQuantityString(
                    R.plurals.day_plural,
                    item.planDefinition.days.size,
                    item.planDefinition.days.size
                )
            }

            else -> {
                val duration = Duration(item.durationSeconds, TimeUnit.SECONDS)
                duration.round()
                holder.itemView.resources.getString(
                    R.string.duration_minute_shortest,
                    duration.getMinutes()
                )
            }
        }

        holder.itemView.findViewById<LabeledImageView>(R.id.duration).setValue(durationText)

        val muscleGroups = item.muscleGroupItems
        if (holder.boundItem == null) {
            holder.tabAdapter = TabPagerAdapter(holder.activity.supportFragmentManager)
            val tabs = arrayListOf<Tab>()
            // A newly constructed fragment has no headerItem yet, so nothing is bound here; the
            // stored item is bound later in its onViewCreated.
            WorkoutDetailHeaderDetailFragment().apply {
                if (headerItem != null) {
                    bindHeaderItem(item)
                }
                headerItem = item
                tabs.add(
                    Tab(
                        holder.itemView.resources.getString(R.string.details),
                        this
                    )
                )
            }
            WorkoutDetailHeaderMuscleFragment().apply {
                if (muscleGroupWeights != null) {
                    bindMuscleGroups(muscleGroups)
                }
                muscleGroupWeights = muscleGroups
                tabs.add(
                    Tab(
                        holder.itemView.resources.getString(R.string.muscles),
                        this
                    )
                )
            }

            holder.tabAdapter.setTabs(tabs)

            // Posting puts the runnable on the view's message queue, so it runs after the current
            // bind returns.
            holder.itemView.post(ViewActionRunnable(holder, 7))
        } else {
            (holder.tabAdapter.getItem(0) as WorkoutDetailHeaderDetailFragment).apply {
                // Positions 0 and 1 match the order in which the tabs were added. Binding right
                // away needs a created view because bindHeaderItem uses requireView; otherwise
                // onViewCreated picks up the stored item.
                if (headerItem != null && view != null) {
                    bindHeaderItem(item)
                }
                headerItem = item
            }
            (holder.tabAdapter.getItem(1) as WorkoutDetailHeaderMuscleFragment).apply {
                if (muscleGroupWeights != null && view != null) {
                    bindMuscleGroups(muscleGroups)
                }
                muscleGroupWeights = muscleGroups
            }
        }
        // This is set after the branch, so every later bind of this holder takes the reuse path.
        holder.boundItem = item

        // Multi-day plans hide the calories view and set the row's weightSum to 2, so the
        // remaining children share a total weight of 2.
        if (item.planDefinition.days.size > 1) {
            holder.itemView.findViewById<LabeledImageView>(R.id.calories).gone()
            holder.itemView.findViewById<LinearLayout>(R.id.workout_information_holder).weightSum =
                2F
        } else {
            holder.itemView.findViewById<LabeledImageView>(R.id.calories)
                .setValue(item.count.toString())
        }
    }
}
