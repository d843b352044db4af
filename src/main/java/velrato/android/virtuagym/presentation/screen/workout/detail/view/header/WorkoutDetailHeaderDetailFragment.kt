/*
 * Shows the details tab of the workout header: the description text plus two chip rows, one chip
 * for the goal and one for each comma-separated equipment entry. The item can be assigned to
 * headerItem before the view exists, and onViewCreated then binds it. bindHeaderItem calls
 * requireView, so it only works between onViewCreated and onDestroyView.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.flexbox.FlexboxLayout

import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailHeaderItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.addChip
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WorkoutDetailHeaderDetailFragment : Fragment() {

    var headerItem: WorkoutDetailHeaderItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_detail_header_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.obtain(this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerItem?.let { bindHeaderItem(it) }
    }

    fun bindHeaderItem(item: WorkoutDetailHeaderItem) {
        requireView().findViewById<TextView>(R.id.workout_description).text =
            item.title.ifEmpty { "-" }

        // Each row is cleared first so that rebinding the same fragment does not stack duplicate
        // chips.
        requireView().findViewById<FlexboxLayout>(R.id.goal_chips).removeAllViews()
        requireView().findViewById<FlexboxLayout>(R.id.goal_chips).addChip(item.goal.title)

        // Splitting does no trimming: "Mat, Bands" yields "Mat" and " Bands", and an empty string
        // yields a single empty entry.
        val equipments = item.equipment.split(",")
        requireView().findViewById<FlexboxLayout>(R.id.equipment_chips).removeAllViews()
        equipments.forEach {
            requireView().findViewById<FlexboxLayout>(R.id.equipment_chips).addChip(
                it
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
