/*
 * Declares what the strength editor's presenter can ask of its screen. It fills in sets, values
 * and weights, and toggles the weight container and the remove-set button. It shows unit labels
 * and too-small or too-large errors, sets the keyboard Next behaviour, and ends editing with a
 * result. StrengthActivityEditorActivity implements it.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Weight

interface StrengthActivityEditorView {

    fun hideWeightForAllSets()

    fun selectSet(position: Int)

    fun setSets(setsList: List<StrengthSet>, setType: SetType)

    fun showWeightForAllSets()

    fun showSetValue(value: Int)

    fun showSetValueKeyboard()

    fun showSecondsUnit()

    fun setSetValueNextAction()

    fun setResultAndFinish(activityInfo: ActivityInfo)

    fun setWeight(weight: Weight)

    fun showWeightTooSmallError()

    /**
     * The two query methods: the currently selected set index, and whether weights may be edited.
     */
    fun getSelectedSetPosition(): Int

    fun showWeightContainer()

    fun setSetTypeSelection(position: Int)

    fun hideRemoveSetButton()

    fun areWeightsEditable(): Boolean

    fun hideWeightContainer()

    fun showSetValueTooLargeError()

    fun showRepsUnit()

    fun setWeightNextAction()

    fun showRemoveSetButton()

    fun showWeightTooLargeError()

    fun setTitle(title: String)

    fun showSetValueTooSmallError()
}
