/*
 * Lists every NeoHealthOnyxActivityLevel value as a radio option labelled from its string
 * resource. When the radio group is built, it checks the entry whose id matches selectedLevel, and
 * it passes the tapped level to the listener.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.content.Context
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class NeoHealthOnyxActivityLevelDialog(
    context: Context,
    val listener: OnActivityLevelPickedListener
) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    interface OnActivityLevelPickedListener {
        fun onActivityLevelPicked(level: NeoHealthOnyxActivityLevel)
    }

    val levels: List<NeoHealthOnyxActivityLevel> = NeoHealthOnyxActivityLevel.values().toList()
    var selectedLevel: NeoHealthOnyxActivityLevel? = null

    init {
        // The labels are built in the same order as levels, so a position from onItemSelected
        // indexes levels directly.
        item = levels.map { this.context.getString(it.activityLevelResId) }
        setTitle(R.string.device_setting_activity_level)
        radioGroupListener = this
    }

    override fun initRadioGroup() {
        super.initRadioGroup()
        // selectedLevel must be set before initRadioGroup runs. If it is null, nothing is
        // pre-checked. Levels are matched by id, not by identity.
        selectedLevel?.let { selectedLevel ->
            levels.forEachIndexed { index, possible ->
                if (possible.id == selectedLevel.id) {
                    setSelectedRadioButton(index)
                }
            }
        }
    }

    override fun onItemSelected(position: Int) {
        // The position is used as a raw index into levels, which has one entry per label.
        listener.onActivityLevelPicked(levels[position])
    }
}
