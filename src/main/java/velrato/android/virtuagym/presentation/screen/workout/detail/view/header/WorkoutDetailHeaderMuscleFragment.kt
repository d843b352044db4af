/*
 * Shows the muscles tab of the workout header by passing a list of muscle group items to a
 * MuscleGroupsView. The list can be stored in muscleGroupWeights before the view exists, and
 * onViewCreated then binds it.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WorkoutDetailHeaderMuscleFragment : Fragment() {

    var muscleGroupWeights: List<MuscleGroupsView.MuscleGroupItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_detail_header_muscle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        muscleGroupWeights?.let { bindMuscleGroups(it) }
    }

    fun bindMuscleGroups(list: List<MuscleGroupsView.MuscleGroupItem>) {
        // Clearing first drops the groups of a previous list so only the new list is shown;
        // requireView throws if no view exists.
        requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).clear()
        requireView().findViewById<MuscleGroupsView>(R.id.muscle_avatar).showMuscleGroups(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
