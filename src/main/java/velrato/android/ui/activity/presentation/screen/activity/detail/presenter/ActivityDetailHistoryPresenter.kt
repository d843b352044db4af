/*
 * Screen presenter holding a detachable view contract, the activity data it works on, and three
 * field-injected collaborators for history, navigation and lifecycle; it declares no methods of
 * its own.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.presenter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityHistoryFilterType
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityDetailHistoryPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Display callbacks: a filter type with its numeric value, a count, and a list of float
     * values.
     */
    interface View {
        fun showFilter(type: ActivityHistoryFilterType, value: Float)
        fun showCount(count: Int)
        fun showValues(values: List<Float>)
    }

    /**
     * Nullable so the view can be detached, so callers must null-check it before use.
     */
    var view: View? = null

    /**
     * Not injected, so a caller must assign it before first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editableData: ActivityEditableData

    @Inject
    lateinit var activityHistoryInteractor: ActivityHistoryInteractor

    @Inject
    lateinit var navigatorActivityUI: NavigatorActivityUI

    /**
     * The constructor takes no arguments, so these fields are filled by field injection, and
     * reading one before that throws the same exception.
     */
    @Inject
    lateinit var lifecycle: Lifecycle

    companion object
}
