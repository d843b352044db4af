package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** An entry of the navigation fab's overlay: its icon, title and the screen it opens (for analytics). */
enum class NavigationItem(val iconId: Int, val titleId: Int, val analyticsScreen: AnalyticsScreen) {
    WORKOUTS(R.drawable.ic_plan, R.string.navigation_workouts, AnalyticsScreen.WORKOUT_OVERVIEW),
    VIDEO_WORKOUT(R.drawable.ic_navigation_video_workout, R.string.navigation_video_workouts, AnalyticsScreen.VIDEO_WORKOUT_OVERVIEW),
    ACTIVITIES(R.drawable.ic_activity_default, R.string.navigation_activities, AnalyticsScreen.ACTIVITY_LIBRARY),
    PROGRESS(R.drawable.ic_navigation_progress, R.string.navigation_progress, AnalyticsScreen.PROGRESS_OVERVIEW),
    CHALLENGES(R.drawable.ic_navigation_challenges, R.string.challenges, AnalyticsScreen.CHALLENGE_OVERVIEW),
}
