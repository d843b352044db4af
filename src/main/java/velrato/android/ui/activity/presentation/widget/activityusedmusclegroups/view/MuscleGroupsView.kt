/*
 * Lists muscle group names as text, one per line, ranked by the seconds of activity that trained
 * them. The ranking is worked out by weights, which is separate from any instance, so it can be
 * used without injection. Only the names are shown, not the seconds.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter.MuscleGroupsUsedPresenter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/**
 * Shows the muscle groups that a set of activities trains, the most trained first. A group's
 * share is the seconds spent on it: primary groups count fully, secondary groups half.
 */
class MuscleGroupsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Injected in init through this view's component.
     */
    @Inject
    lateinit var presenter: MuscleGroupsUsedPresenter

    @Inject
    lateinit var primaryColor: PrimaryColor


    /** The muscle groups of one activity and the seconds it lasts. */
    data class MuscleGroupItem(
        val primaryMuscleGroups: List<String>,
        val secondaryMuscleGroups: List<String>,
        val durationInSeconds: Int
    )

    @Inject
    lateinit var activity: Activity

    /**
     * Black until setColor is called.
     */
    private var color = Color.BLACK

    init {
        InjectorActivityUI.getComponent(this).injectMuscleGroupsView(this)
    }

    /**
     * The colour is kept and applied to the text at once.
     */
    fun setColor(color: Int) {
        this.color = color
        setTextColor(color)
    }

    /**
     * Does the same as showMuscleGroups.
     */
    fun setMuscleGroups(items: List<MuscleGroupItem>) = showMuscleGroups(items)

    fun showMuscleGroups(items: List<MuscleGroupItem>) {
        // Only the names are shown, in the order weights returns them. An empty list gives empty
        // text.
        text = weights(items).keys.joinToString("\n")
    }

    fun clear() {
        text = ""
    }

    companion object {
        /** The seconds per muscle group, largest first. */
        fun weights(items: List<MuscleGroupItem>): Map<String, Float> {
            // A LinkedHashMap keeps the order in which groups are first seen, which decides ties
            // after sorting.
            val weights = LinkedHashMap<String, Float>()
            items.forEach { item ->
                item.primaryMuscleGroups.forEach { weights[it] = (weights[it] ?: 0f) + item.durationInSeconds }
                // Each secondary group gets half the seconds, as a float. Example: A lasts 60 s
                // with primary chest and secondary arms, and B lasts 40 s with primary arms. Chest
                // gets 60 and arms get 30 + 40 = 70.
                item.secondaryMuscleGroups.forEach { weights[it] = (weights[it] ?: 0f) + item.durationInSeconds / 2f }
            }
            // The sort is stable, and associate keeps insertion order. In the example above, arms
            // (70) come before chest (60).
            return weights.entries.sortedByDescending { it.value }.associate { it.key to it.value }
        }
    }
}
