package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A part of the app that the navigation button opens, with its icon, title and screen (for analytics). */
enum class NavigationItem(val iconId: Int, val titleId: Int, val analyticsScreen: AnalyticsScreen) {
    WORKOUTS(R.drawable.ic_navigation_workouts, R.string.navigation_workouts, AnalyticsScreen.WORKOUT_OVERVIEW),
    VIDEO_WORKOUT(R.drawable.ic_navigation_video_workouts, R.string.navigation_video_workouts, AnalyticsScreen.VIDEO_WORKOUT_OVERVIEW),
    ACTIVITIES(R.drawable.ic_navigation_activities, R.string.navigation_activities, AnalyticsScreen.ACTIVITY_LIBRARY),
    PROGRESS(R.drawable.ic_navigation_progress, R.string.navigation_progress, AnalyticsScreen.PROGRESS_OVERVIEW),
    CHALLENGES(R.drawable.ic_navigation_challenges, R.string.navigation_challenges, AnalyticsScreen.CHALLENGE_OVERVIEW)
}
