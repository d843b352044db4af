/*
 * Every openActivityBrowser option has a default except flowConfig, which each caller must pass,
 * so a caller names only the flags it needs. openActivityDetailById takes the same flow config.
 * openTrainingSummary identifies a session by its guid and carries the screen it was opened from.
 */
package velrato.android.common.presentation.navigation

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig

/** Opens the training screens: the activity browser and detail, the day plan and a session's summary. */
interface ITrainingNavigator {

    fun openActivityBrowser(
        preSelectedTab: String? = null,
        usePresetAsFinalSearch: Boolean = false,
        showOnlyDefaultCategories: Boolean = false,
        shouldAllowActivityAdding: Boolean = false,
        showUserActivities: Boolean = false,
        setAsResultReceiver: Boolean = false,
        flowConfig: ActivityFlowConfig,
    )

    fun openActivityDetailById(activityId: Long, flowConfig: ActivityFlowConfig)

    fun openHomeForDate(date: Timestamp, showProTransitionIfRequired: Boolean)

    fun openTrainingSummary(sessionGuid: String, imageUrl: String, skipAnimation: Boolean, hideMuscles: Boolean, sourceScreen: AnalyticsScreen)
}
