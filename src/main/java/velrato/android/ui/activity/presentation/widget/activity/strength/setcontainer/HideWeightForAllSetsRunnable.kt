/*
 * Set visitor for forEachSet that hides each set's weight text. It uses INVISIBLE rather than
 * GONE, so the hidden text still takes up its space and the sets keep their size.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer

import android.view.View
import android.widget.TextView

import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

internal
class HideWeightForAllSetsRunnable(container: StrengthSetContainerView) : StrengthSetContainerView.SetRunnable() {
    override fun applyToSet(index: Int, set: StrengthSetView) {
        (set.getCachedView(R.id.set_weight) as TextView).setVisibility(View.INVISIBLE)
    }
}
