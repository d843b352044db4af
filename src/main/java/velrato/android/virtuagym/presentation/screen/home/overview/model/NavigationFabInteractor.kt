/*
 * Each call wraps the injected ClubFeatures in a new Features object. Its checks read the flags
 * when they are called, not when the object is made. HomeActivity asks each time the fab opens.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.common.domain.model.club.ClubFeatures
import javax.inject.Inject

/** Tells which navigation fab entries the club's features allow. */
class NavigationFabInteractor @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    fun getFeatures() = Features(clubFeatures)

    /** The club features behind each entry of [NavigationItem]. */
    class Features(private val clubFeatures: ClubFeatures) {
        // A club with any kind of plan enables the workouts entry.
        fun isWorkoutsEnabled() = clubFeatures.hasAnyPlans

        fun isVideoWorkoutsEnabled() = clubFeatures.hasVideoWorkouts

        fun isActivitiesEnabled() = clubFeatures.hasActivityCalendar

        fun isProgressEnabled() = clubFeatures.hasProgressTracker

        fun isChallengesEnabled() = clubFeatures.hasChallenges
    }
}
