/*
 * Set visitor that selects only the set at the stored position and deselects every other.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer

import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView

internal class SelectSetRunnable(container: StrengthSetContainerView, private val index: Int) : StrengthSetContainerView.SetRunnable() {
    override fun applyToSet(index: Int, set: StrengthSetView) {
        // this.index is the stored position; a position that matches no set leaves every set
        // deselected.
        set.setSelected(index == this.index)
    }
}
