/*
 * Set visitor for forEachSet that makes each visited set clickable again, undoing
 * DisableEditingRunnable.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer

import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView

internal
class EnableEditingRunnable : StrengthSetContainerView.SetRunnable() {
    override fun applyToSet(index: Int, set: StrengthSetView) {
        set.setClickable(true)
    }
}
