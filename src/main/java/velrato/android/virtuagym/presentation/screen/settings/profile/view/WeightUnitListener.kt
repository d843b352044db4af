package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.presentation.widget.dialog.unit.WeightUnitDialog

class WeightUnitListener(private val activity: AccountSettingsActivity) : WeightUnitDialog.WeightSelectedListener {

    override fun onWeightUnitSelected(weightUnit: WeightUnit) {
        val presenter = activity.presenter
        var weight = presenter.userDetails.getWeight()
        // The stored weight is converted, not just relabelled, e.g. 70 kg becomes about 154.3 lbs.
        // Picking the current unit does nothing.
        if (weightUnit != weight.unit) {
            if (weightUnit == WeightUnit.LBS) {
                weight = presenter.weightConverter.toImperial(weight)
            } else if (weightUnit == WeightUnit.KG) {
                weight = velrato.android.common.data.unit.Weight(presenter.weightConverter.toKilograms(weight), WeightUnit.KG)
            }

            presenter.userDetails.setWeight(weight)

            // Show a loading dialog with a sync message
            presenter.view.showLoading()
            // The flag is set before syncing so the presenter knows the weight unit changed when
            // the sync completes.
            presenter.weightUnitChanged = true
            presenter.syncSettings()
        }
    }
}
