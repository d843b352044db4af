/*
 * Provides the base for workout cards. initView puts the collection layout in the card and
 * attaches adapterCompact to its list, and loadData hands loading to the subclass's onResume.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutCompactAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A card listing workouts as compact rows, with a title and an optional bottom action. Its
 * subclasses load their workouts in [onResume], which runs each time the shown card is attached
 * or resumed.
 */
abstract class WorkoutCollectionView(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {

    /**
     * Subclasses fill this adapter with their rows; it is the one attached to the list in
     * initView.
     */
    val adapterCompact = WorkoutCompactAdapter()

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_workout_collection, null))
        val list = findView(R.id.workout_collection_list) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapterCompact
    }

    open fun onResume() {}

    override fun loadData() = onResume()

    fun setActionButton(title: String, onClick: () -> Unit) {
        // The given onClick is wrapped in a lambda, so the bottom action calls it with no
        // arguments.
        setBottomAction(title) { onClick() }
    }
}
