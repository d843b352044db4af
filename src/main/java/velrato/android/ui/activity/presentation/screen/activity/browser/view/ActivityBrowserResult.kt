package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import java.io.Serializable

/**
 * What the activity browser hands back: one edited activity (single select), or the ids of the
 * chosen activity definitions (multi select), with the analytics event of the add action.
 */
class ActivityBrowserResult(
    val editableData: ActivityEditableData? = null,
    val selection: Selection? = null,
    @Transient val addActionEvent: AddActionEvent? = null
) : Serializable {

    enum class Type { SINGLE_ACTIVITY, MULTI_SELECT }

    /** A result with a selection is a multi-select result. */
    val type: Type
        get() = if (selection != null) Type.MULTI_SELECT else Type.SINGLE_ACTIVITY

    /** The chosen activity definitions, by id, with the flow they were chosen in. */
    class Selection(val flowConfig: ActivityFlowConfig, val activityIds: List<Long>) : Serializable

    /** The event to log, with its parameters, once the caller has added the activity. */
    class AddActionEvent(val event: AnalyticsEvent, val parameters: AnalyticsParameterBuilder)
}
