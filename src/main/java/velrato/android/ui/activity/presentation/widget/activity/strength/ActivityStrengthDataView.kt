/*
 * Compound view that shows a strength exercise's main stat and its sets, and forwards taps to an
 * injected presenter. Construction inflates the layout into itself, then injects the fields, then
 * wires the click handlers; inflating comes first because every lookup goes through getCachedView,
 * which finds children by id. The main stat holder, note button and skip button share
 * StrengthClickListener, told apart by the action constants, while a tap on a set calls
 * presenter.setSet with that set's position. The presenter writes the main stat's title, unit and
 * amount back through the internal setters.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainer
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.UnitTextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.LinkedHashMap

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityStrengthDataView(
    context: Context, attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    @Inject
    lateinit var navigator: NavigatorActivityUI

    @Inject
    lateinit var presenter: ActivityStrengthDataPresenter

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Child views memoised by id; only successful lookups are stored, so an id with no view is
     * searched again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_activity_meta_data_strength, this, true)
        // Runs after inflation and before any listener is attached; the listeners read presenter
        // only when a tap arrives.
        InjectorActivityUI.getComponent(this).injectActivityStrengthDataView(this)

        // Main set
        (getCachedView(R.id.main_stat_holder) as LinearLayout).setOnClickListener(StrengthClickListener(this, STRENGTH_MAIN_STAT_HOLDER_ACTION))

        (getCachedView(R.id.sets) as StrengthSetContainerView).setOnSetClickedListener(object : StrengthSetContainer.OnSetClickedListener {
            override fun onSetClicked(position: Int) {
                presenter.setSet(position)
            }
        })

        (getCachedView(R.id.activity_note) as ImageButton).setOnClickListener(StrengthClickListener(this, STRENGTH_NOTE_ACTION))

        // Skip exercise button
        (getCachedView(R.id.button_skip) as BrandAwareImageView).setOnClickListener(StrengthClickListener(this, DEFAULT_CLICK_ACTION))
    }

    /**
     * Serves repeat lookups from viewCache and falls back to findViewById the first time,
     * returning null when no child has this id.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    internal fun setMainSetTitleText(text: String) {
        (getCachedView(R.id.main_stat_title) as TextView).setText(text)
    }

    internal fun setMainSetUnit(unit: String) {
        val unitText: UnitTextView = getCachedView(R.id.main_stat_value) as UnitTextView
        unitText.setUnit(unit)
    }

    internal fun setMainSetValue(value: Int) {
        val unitText: UnitTextView = getCachedView(R.id.main_stat_value) as UnitTextView
        unitText.setAmount(value)
    }

    /**
     * Action codes passed to StrengthClickListener to pick which presenter call a tap makes.
     */
    companion object {
        const val DEFAULT_CLICK_ACTION = 0
        const val STRENGTH_MAIN_STAT_HOLDER_ACTION = 1
        const val STRENGTH_NOTE_ACTION = 2
    }
}
