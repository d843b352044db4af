package app.widget.switches

import android.widget.CompoundButton
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch

/**
 * Forwards checked changes of a [BrandAwareSwitch]. Mode 0 passes the change on to all listeners registered
 * on the switch, any other mode lets the switch itself handle the new checked state.
 */
class BrandAwareSwitchCheckedListener(
    private val switchView: BrandAwareSwitch,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * A null buttonView is forwarded to every listener unchanged in mode 0.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                // Listeners are called in the order the switch holds them, each receiving the same
                // button and state.
                for (listener in switchView.checkedChangeListeners) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
            else -> BrandAwareSwitch.applyCheckedState(switchView, isChecked)
        }
    }
}
