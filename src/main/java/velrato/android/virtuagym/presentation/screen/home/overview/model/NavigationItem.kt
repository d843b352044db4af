/*
 * Pairs each navigation entry with its drawable and string resources and maps it to an analytics
 * screen. HomeActivity lists the entries the club allows and switches on them when one is tapped.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A part of the app that the navigation button opens, with its icon and title. */
enum class NavigationItem(val iconId: Int, val titleId: Int) {
    WORKOUTS(R.drawable.ic_navigation_workouts, R.string.navigation_workouts),
    VIDEO_WORKOUT(R.drawable.ic_navigation_video_workouts, R.string.navigation_video_workouts),
    ACTIVITIES(R.drawable.ic_navigation_activities, R.string.navigation_activities),
    PROGRESS(R.drawable.ic_navigation_progress, R.string.navigation_progress),
    CHALLENGES(R.drawable.ic_navigation_challenges, R.string.navigation_challenges);

    /** The screen the item opens, as the analytics name it. */
    val analyticsScreen: AnalyticsScreen
        get() = when (this) {
            // The when must cover every constant, so a new constant does not compile until it gets
            // an analytics screen here.
            WORKOUTS -> AnalyticsScreen.WORKOUT_OVERVIEW
            VIDEO_WORKOUT -> AnalyticsScreen.VIDEO_WORKOUT_OVERVIEW
            ACTIVITIES -> AnalyticsScreen.ACTIVITY_LIBRARY
            PROGRESS -> AnalyticsScreen.PROGRESS_OVERVIEW
            CHALLENGES -> AnalyticsScreen.CHALLENGE_OVERVIEW
        }
}
