package velrato.android.common.presentation.screen.breadcrumbfragment

import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsScreen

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
}
