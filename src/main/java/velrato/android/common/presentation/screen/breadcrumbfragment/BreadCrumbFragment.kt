package velrato.android.common.presentation.screen.breadcrumbfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.show
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * One step of a flow that is walked step by step (the onboarding intake): it saves what was chosen
 * and tells its listener, the flow's screen, to go on to the next step.
 */
abstract class BreadCrumbFragment : Fragment() {

    interface Listener {
        fun next()
        fun onInputChanged()
    }

    var listener: Listener? = null

    abstract fun getAnalyticsScreen(): AnalyticsScreen

    /** Saves the step's choice; the step then asks its listener for the next one. */
    abstract fun saveSelection()

    open fun onSkip() = Unit

    open fun onBack() = Unit

    /** Drops the views the step holds, when the flow leaves it. */
    open fun onContentCleared() = Unit

    open fun isInputValid(): Boolean = true

    open fun hideKeyboardOnExit() = Unit

    /** The step's frame: its title, an optional subtitle and the content the step sets. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bread_crumb, container, false)

    fun setTitle(@StringRes titleResId: Int) {
        requireView().findViewById<TextView>(R.id.bread_crumb_title).setText(titleResId)
    }

    fun setSubtitle(@StringRes subtitleResId: Int) {
        requireView().findViewById<TextView>(R.id.bread_crumb_subtitle).apply {
            setText(subtitleResId)
            show()
        }
    }

    fun setContentView(content: View) {
        requireView().findViewById<FrameLayout>(R.id.bread_crumb_content).apply {
            removeAllViews()
            addView(content)
        }
    }
}
