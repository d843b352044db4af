/*
 * Sets up a unit picker from the stored weight and saves the picked value back. The stored weight
 * decides everything: its unit picks the label and the range (20 to 300 kg or 44 to 660 lb), and
 * its value is where the picker starts. On OK a new weight is built from the picked number and
 * that same unit, so the unit never changes here. Cancel only dismisses.
 */
package velrato.android.common.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import javax.inject.Inject

/**
 * Picks the user's weight in their weight unit, in steps of 0.1, starting at the stored weight;
 * OK saves it to the profile and closes the dialog.
 */
class UserWeightDialogFragment : DialogFragment() {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var weightConverter: WeightConverter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = UnitPickerDialog(requireContext())
        CommonInjector.getViewComponent(picker.window!!.decorView).injectUserWeightDialogFragment(this)
        val weight = userDetails.getWeight()
        // Any unit other than KG gets the pound range.
        val metric = weight.unit == WeightUnit.KG
        picker.unitLabel = getString(weight.unit.nameResId)
        picker.minValue = if (metric) MIN_KG else MIN_LBS
        picker.maxValue = if (metric) MAX_KG else MAX_LBS
        picker.initialValue = weight.value
        picker.setIncrement(0.1f)
        picker.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // The unit comes from the weight read when the dialog was created, because the
                // picker holds only a number.
                userDetails.setWeight(Weight(picker.value, weight.unit))
                dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dismiss()
            }
        }
        return picker
    }

    /**
     * The two ranges cover the same span: 20 kg and 300 kg are about 44 lb and 660 lb.
     */
    companion object {
        private const val MIN_KG = 20
        private const val MAX_KG = 300
        private const val MIN_LBS = 44
        private const val MAX_LBS = 660
    }
}
