/*
 * Supplies the stepper's two steps: the basic-info fragment at position 0 and the advanced-info
 * fragment after it.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.stepstone.stepper.Step
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter

import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.AddClientAdvancedInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.basicinfo.ClientBasicInfoFragment

class AddClientStepperAdapter(fm: FragmentManager, context: Context)
    : AbstractFragmentStepAdapter(fm, context) {

    override fun getCount(): Int {
        // This count must match the indices AddClientActivity casts, which are 0 and 1.
        return 2
    }

    override fun createStep(position: Int): Step {
        // Only position 0 is matched. Every other position, including 1, gets
        // AddClientAdvancedInfoFragment.
        when (position) {
            0 -> return ClientBasicInfoFragment()
        }
        return AddClientAdvancedInfoFragment()
    }
}
