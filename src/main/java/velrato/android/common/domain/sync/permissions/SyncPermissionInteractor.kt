/*
 * Answers per-feature sync gates from the injected UserDetails and ClubFeatures, reading both on
 * every call with nothing cached here.
 */
package velrato.android.common.domain.sync.permissions

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import javax.inject.Inject

/**
 * Whether a sync task may run for the signed-in user and the features of the user's clubs.
 */
class SyncPermissionInteractor @Inject constructor() {

    /**
     * Every check requires userDetails.isLoggedIn, so a signed-out user gets false from all of
     * them.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Only the achievement check skips ClubFeatures; every other gate also needs its feature flag.
     */
    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Food plans belong to the nutrition feature; without a signed-in user nothing is synced.
     */
    fun hasNutritionSyncPermission(): Boolean = userDetails.isLoggedIn && clubFeatures.hasNutrition

    /** Achievements belong to every signed-in user. */
    fun hasAchievementSyncPermission(): Boolean = userDetails.isLoggedIn

    /** Habits belong to a signed-in user of a club with habits. */
    fun hasHabitSyncPermission(): Boolean = userDetails.isLoggedIn && clubFeatures.hasHabits

    /** Booked club events belong to clubs with the schedule. */
    fun hasClubEventSyncPermission(): Boolean = userDetails.isLoggedIn && clubFeatures.hasSchedule

    /** On-demand videos belong to clubs with video workouts. */
    fun hasVideoOnDemandSyncPermission(): Boolean = userDetails.isLoggedIn && clubFeatures.hasVideoWorkouts
}
