/*
 * Carries one of two answers in a Serializable object, and type tells the receiver which one is
 * set. addActionEvent is transient because AddActionEvent is not Serializable. It is left out
 * whenever the result is serialized and reads back as null.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import java.io.Serializable

/**
 * What the activity browser hands back (extra "extra_activity_browser_result"): either one
 * activity edited before adding it, or a selection of activities to add.
 */
class ActivityBrowserResult(
    val editableData: ActivityEditableData? = null,
    val selection: Selection? = null,
    @Transient val addActionEvent: AddActionEvent? = null,
) : Serializable {

    enum class Type { SINGLE_ACTIVITY, MULTI_SELECT, NONE }

    /**
     * editableData wins when both values are set; with neither set, the type is NONE.
     */
    val type: Type
        get() = when {
            editableData != null -> Type.SINGLE_ACTIVITY
            selection != null -> Type.MULTI_SELECT
            else -> Type.NONE
        }

    /** The chosen activities, by id, and the flow they were chosen in. */
    class Selection(val flowConfig: ActivityFlowConfig, val activityIds: List<Long>) : Serializable

    /** The analytics event to send once the activity is added. */
    class AddActionEvent(val event: AnalyticsEvent, val parameters: AnalyticsParameterBuilder)
}
