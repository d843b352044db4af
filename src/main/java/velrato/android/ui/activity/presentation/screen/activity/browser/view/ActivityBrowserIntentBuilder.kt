/*
 * Holds the caller's choices as plain properties and writes them into a fresh intent for
 * ActivityBrowserActivity when build is called. All properties must therefore be set before build.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.content.Context
import android.content.Intent
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig

/**
 * Builds the intent that opens the activity browser in a flow, turning the caller's choices into
 * the extras the browser reads.
 */
class ActivityBrowserIntentBuilder(private val context: Context, private val flowConfig: ActivityFlowConfig) {

    /** Several activities may be picked and added at once. */
    var allowActivityAdding = false

    /** The preselected tab is the final search: no search bar is offered. */
    var usePresetAsFinalSearch = false

    /** Only the default categories are listed: no filters are offered. */
    var showOnlyDefaultCategories = false

    /** A tap hands the activity back to the caller instead of previewing it. */
    var isResultReceiver = false

    /** The user's own activities are listed too. */
    var showUserActivities = false

    /** The search the browser opens with, if any. */
    var preselectedTab: String? = null

    fun build(): Intent = Intent(context, ActivityBrowserActivity::class.java).apply {
        putExtra("extra_activity_flow_config", flowConfig)
        putExtra("extra_enable_multi_select", allowActivityAdding)
        // Three flags are inverted into enable extras: usePresetAsFinalSearch set to true writes
        // extra_enable_search_bar as false, and the filter and preview flags work the same way.
        putExtra("extra_enable_search_bar", !usePresetAsFinalSearch)
        putExtra("extra_enable_filters", !showOnlyDefaultCategories)
        putExtra("extra_enable_preview", !isResultReceiver)
        putExtra("extra_show_user_activities", showUserActivities)
        // The query extra is written only when a tab was preselected; otherwise the intent has no
        // such extra.
        preselectedTab?.let { putExtra("extra_prefilled_query", it) }
    }
}
