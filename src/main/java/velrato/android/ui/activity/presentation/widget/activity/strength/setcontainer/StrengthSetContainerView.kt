/*
 * Horizontal row of set views that applies every per-set change by running a SetRunnable over each
 * child. forEachSet walks the children in order and casts each one to StrengthSetView, so the
 * inflated layout must hold only such children. Weight visibility, selection and click wiring are
 * all written as visitors, and setOnSetClickedListener stores the listener before giving each set
 * the shared click handler.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.unit.WeightUnit
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class StrengthSetContainerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), StrengthSetContainer {
    @Inject
    lateinit var weightUnit: WeightUnit
    var onSetClickedListener: StrengthSetContainer.OnSetClickedListener? = null
        private set

    init {
        inflate(getContext(), R.layout.widget_sets, this)
        InjectorActivityUI.getComponent(this).injectStrengthSetContainerView(this)
        orientation = HORIZONTAL
        // Child widths are taken as shares of 5 according to their layout weights.
        weightSum = 5f
    }

    /**
     * Calls runnable once per child with positions 0 to childCount - 1; an empty container makes
     * no calls.
     */
    fun forEachSet(runnable: SetRunnable) {
        var i = 0
        while (i < childCount) {
            val child = getChildAt(i) as StrengthSetView
            runnable.applyToSet(i, child)
            i++
        }
    }

    /**
     * Only the sets present at call time get the handler, so sets added later need another call.
     */
    override fun setOnSetClickedListener(listener: StrengthSetContainer.OnSetClickedListener) {
        onSetClickedListener = listener
        forEachSet(object : SetRunnable() {
            override fun applyToSet(index: Int, strengthSetView: StrengthSetView) {
                // 8 selects the set click handler of the shared click listener
                strengthSetView.setOnClickListener(ActivityBrowserClickListener(this@StrengthSetContainerView, 8))
            }
        })
    }

    fun hideWeightForAllSets() = forEachSet(HideWeightForAllSetsRunnable(this))

    fun showWeightForAllSets() = forEachSet(ShowWeightForAllSetsRunnable(this))

    /** Marks the set at position as selected and every other as not. */
    fun selectSet(position: Int) = forEachSet(SelectSetRunnable(this, position))

    /**
     * Visitor that forEachSet hands one set at a time, together with its position.
     */
    abstract class SetRunnable {
        abstract fun applyToSet(index: Int, view: StrengthSetView)
    }

    companion object {
    }
}
