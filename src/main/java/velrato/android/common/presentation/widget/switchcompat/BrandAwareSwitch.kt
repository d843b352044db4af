/*
 * Colours a switch's thumb and track by its checked state, and lets callers add their own
 * checked-change listener after the switch's entries. The platform listener slot holds one
 * BrandAwareSwitchCheckedListener, and checkedChangeListeners starts with another. The override of
 * setOnCheckedChangeListener only edits that list.
 */
package velrato.android.common.presentation.widget.switchcompat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.widget.switches.BrandAwareSwitchCheckedListener
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A switch whose thumb and track take the club's accent colour while it is on. The switch keeps
 * its own colouring listener first; [setOnCheckedChangeListener] sets the one listener after it.
 */
class BrandAwareSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * The override below never removes index 0, so this entry outlives every listener change.
     */
    val checkedChangeListeners: MutableList<CompoundButton.OnCheckedChangeListener> =
        mutableListOf(BrandAwareSwitchCheckedListener(this, 1))

    init {
        // Calls super so the platform slot is set directly and the list is left alone.
        super.setOnCheckedChangeListener(BrandAwareSwitchCheckedListener(this, 0))
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            applyCheckedState(this, isChecked)
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // Drops any earlier caller listener; passing null leaves only the first entry.
        checkedChangeListeners.subList(1, checkedChangeListeners.size).clear()
        listener?.let { checkedChangeListeners.add(it) }
    }

    companion object {
        @JvmStatic
        fun applyCheckedState(switchView: BrandAwareSwitch, isChecked: Boolean) {
            // Returns early in edit mode, where accentColor was never injected.
            if (!switchView::accentColor.isInitialized) {
                return
            }
            val color = if (isChecked) switchView.accentColor.color else ContextCompat.getColor(switchView.context, R.color.secondary_grey)
            switchView.thumbTintList = ColorStateList.valueOf(color)
            // withAlpha takes 0–255, so 0x80 (128) draws the track at about half the thumb's
            // opacity. When the switch is off, both use the secondary grey resource.
            switchView.trackTintList = ColorStateList.valueOf(color).withAlpha(TRACK_ALPHA)
        }

        private const val TRACK_ALPHA = 0x80
    }
}
