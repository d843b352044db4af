/*
 * Wipes locally stored data by running a fixed list of injected clean tasks. clean reads
 * userDetails.isCoach once, runs the four coaching tasks only for a coach, then runs the user,
 * club, platform and feature tasks, with userCleanTask last. The counts the tasks return are
 * ignored. Nothing here catches exceptions, so a task that throws stops every task after it,
 * userCleanTask included.
 */
package velrato.android.virtuagym.domain.cleaner

import velrato.android.coaching.domain.db.permission.MemberPermissionCleanTask
import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask
import velrato.android.activity_core.domain.cleaner.ClubSubscribedContentCleanTask
import velrato.android.activity_core.domain.cleaner.PlanInstanceCleanTask
import velrato.android.activity_core.domain.cleaner.UserActivitiesCleanTask
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.cleaner.task.club.ClubFeaturesCleanTask
import velrato.android.common.domain.cleaner.task.club.ClubGoalsCleanTask
import velrato.android.common.domain.cleaner.task.club.ClubMemberCleanTask
import velrato.android.common.domain.cleaner.task.club.ClubsCleanTask
import velrato.android.common.domain.cleaner.task.user.FoodPlanCleanTask
import velrato.android.common.domain.cleaner.task.user.UserCleanTask
import velrato.android.features.achievements.domain.db.AchievementDefinitionCleanTask
import velrato.android.features.achievements.domain.db.AchievementInstanceCleanTask
import velrato.android.features.habits.domain.db.habit.UserHabitCleanTask
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask
import velrato.android.features.progress.domain.cleaner.UserBodyMetricsCleanTask
import velrato.android.features.vod.domain.cleaner.VideoOnDemandCleanTask
import velrato.android.virtuagym.domain.cleaner.task.CheckInBarcodeCleanTask
import velrato.android.virtuagym.domain.cleaner.task.GroupsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.SocialUpdateCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubActivityDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubBannersCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubCustomHomeScreenSettingsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubNavigationItemsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.club.ClubPlanDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.coach.medical.MedicalInfoCleanTask
import velrato.android.virtuagym.domain.cleaner.task.coach.note.MemberNoteCleanTask
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.NotificationCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserActivityDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserClubEventsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserGoogleFitCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserNeoHealthCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserPlanDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.user.UserRecentSearchCleanTask
import javax.inject.Inject

/**
 * Removes everything stored for the signed-out user: their own data, their clubs' content, the
 * platform's definitions and, for a coach, the clients' data.
 */
class FitnessCleaner @Inject constructor() : Cleaner() {

    /**
     * Runs last in clean, well after isCoach has been read. A task added after it would run once
     * its data is already gone.
     */
    @Inject lateinit var userCleanTask: UserCleanTask
    @Inject lateinit var userActivitiesCleanTask: UserActivitiesCleanTask
    @Inject lateinit var userBodyMetricsCleanTask: UserBodyMetricsCleanTask
    @Inject lateinit var userNeoHealthCleanTask: UserNeoHealthCleanTask
    @Inject lateinit var userGoogleFitCleanTask: UserGoogleFitCleanTask
    @Inject lateinit var userPlanDefinitionsCleanTask: UserPlanDefinitionsCleanTask
    @Inject lateinit var userActivityDefinitionsCleanTask: UserActivityDefinitionsCleanTask
    @Inject lateinit var userClubEventsCleanTask: UserClubEventsCleanTask
    @Inject lateinit var userHabitCleanTask: UserHabitCleanTask
    @Inject lateinit var userRecentSearchCleanTask: UserRecentSearchCleanTask
    @Inject lateinit var clubsCleanTask: ClubsCleanTask
    @Inject lateinit var clubBannersCleanTask: ClubBannersCleanTask
    @Inject lateinit var clubPlanDefinitionsCleanTask: ClubPlanDefinitionsCleanTask
    @Inject lateinit var clubActivityDefinitionsCleanTask: ClubActivityDefinitionsCleanTask
    @Inject lateinit var clubCustomHomeScreenSettingsCleanTask: ClubCustomHomeScreenSettingsCleanTask
    @Inject lateinit var clubNavigationItemsCleanTask: ClubNavigationItemsCleanTask
    @Inject lateinit var clubFeaturesCleanTask: ClubFeaturesCleanTask
    @Inject lateinit var clubSubscribedContentCleanTask: ClubSubscribedContentCleanTask
    @Inject lateinit var clubMemberCleanTask: ClubMemberCleanTask
    @Inject lateinit var groupsCleanTask: GroupsCleanTask
    @Inject lateinit var socialUpdateCleanTask: SocialUpdateCleanTask
    @Inject lateinit var notificationCleanTask: NotificationCleanTask
    @Inject lateinit var foodPlanCleanTask: FoodPlanCleanTask
    @Inject lateinit var achievementInstanceCleanTask: AchievementInstanceCleanTask
    @Inject lateinit var achievementDefinitionCleanTask: AchievementDefinitionCleanTask
    @Inject lateinit var activityDefinitionCleanTask: ActivityDefinitionCleanTask
    @Inject lateinit var bodyMetricDefinitionsCleanTask: BodyMetricDefinitionsCleanTask
    @Inject lateinit var platformPlanDefinitionsCleanTask: PlatformPlanDefinitionsCleanTask
    @Inject lateinit var planInstanceCleanTask: PlanInstanceCleanTask
    /**
     * Runs only for a coach, as the first of the coaching tasks.
     */
    @Inject lateinit var coachClientsCleanTask: CoachClientsCleanTask
    @Inject lateinit var medicalInfoCleanTask: MedicalInfoCleanTask
    @Inject lateinit var memberNoteCleanTask: MemberNoteCleanTask
    @Inject lateinit var memberPermissionCleanTask: MemberPermissionCleanTask
    @Inject lateinit var checkInBarcodeCleanTask: CheckInBarcodeCleanTask
    @Inject lateinit var clubGoalsCleanTask: ClubGoalsCleanTask
    /**
     * Read once, at the start of clean, and only for isCoach.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var videoOnDemandCleanTask: VideoOnDemandCleanTask

    /**
     * Runs every task in sequence on the calling thread and returns when all are done. It keeps no
     * state, so a second call simply repeats the deletions on tables that are already emptied.
     */
    override fun clean() {
        // Read before the user's profile prefs are removed; only a coach holds the coaching tables' data.
        val isCoach = userDetails.isCoach

        // For a user who is not a coach, these four tasks are skipped and their tables are left
        // untouched.
        if (isCoach) {
            // Finds the clients' plan instances, body metrics and club events through the user ids
            // in the coach client table, so no earlier step may empty that table.
            coachClientsCleanTask.clean()
            medicalInfoCleanTask.clean()
            memberNoteCleanTask.clean()
            memberPermissionCleanTask.clean()
        }

        // The tasks from here on run for every user, whatever isCoach holds.
        userActivitiesCleanTask.clean()
        userBodyMetricsCleanTask.clean()
        userNeoHealthCleanTask.clean()
        userGoogleFitCleanTask.clean()
        userPlanDefinitionsCleanTask.clean()
        userActivityDefinitionsCleanTask.clean()
        userClubEventsCleanTask.clean()
        userHabitCleanTask.clean()
        userRecentSearchCleanTask.clean()
        // Among the club tasks, the activity and plan definition ones delete only rows with a
        // positive club id rather than whole tables.
        clubsCleanTask.clean()
        clubBannersCleanTask.clean()
        clubPlanDefinitionsCleanTask.clean()
        clubActivityDefinitionsCleanTask.clean()
        clubCustomHomeScreenSettingsCleanTask.clean()
        clubNavigationItemsCleanTask.clean()
        clubFeaturesCleanTask.clean()
        clubSubscribedContentCleanTask.clean()
        clubMemberCleanTask.clean()
        groupsCleanTask.clean()
        socialUpdateCleanTask.clean()
        notificationCleanTask.clean()
        foodPlanCleanTask.clean()
        achievementInstanceCleanTask.clean()
        achievementDefinitionCleanTask.clean()
        activityDefinitionCleanTask.clean()
        bodyMetricDefinitionsCleanTask.clean()
        platformPlanDefinitionsCleanTask.clean()
        planInstanceCleanTask.clean()
        checkInBarcodeCleanTask.clean()
        clubGoalsCleanTask.clean()
        videoOnDemandCleanTask.clean()
        userCleanTask.clean()
    }
}
