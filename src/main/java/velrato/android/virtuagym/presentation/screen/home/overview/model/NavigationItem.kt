package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** An entry of the navigation fab's overlay: its icon and title. */
enum class NavigationItem(val iconId: Int, val titleId: Int) {
    WORKOUTS(R.drawable.ic_plan, R.string.navigation_workouts),
    VIDEO_WORKOUT(R.drawable.ic_navigation_video_workout, R.string.navigation_video_workouts),
    ACTIVITIES(R.drawable.ic_activity_default, R.string.navigation_activities),
    PROGRESS(R.drawable.ic_navigation_progress, R.string.navigation_progress),
    CHALLENGES(R.drawable.ic_navigation_challenges, R.string.challenges),
}
