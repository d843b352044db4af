/*
 * Supplies FitnessSyncWorker's doWork with the tasks for a fresh login, run one after another in
 * list order, each awaited before the next begins, with the counts they report summed. It leaves
 * out payments and Google Fit. Instead of the combined plan-and-activities task, it runs plan
 * definitions, plan instances, activities and training sessions as four separate steps.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask
import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.activity_core.domain.sync.plandefinition.PlanDefinitionSyncTask
import velrato.android.activity_core.domain.sync.planinstance.PlanInstanceSyncTask
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.foodplan.FoodPlanSyncTask
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.task.usersettings.UserSettingsSyncTask
import velrato.android.features.achievements.domain.sync.AchievementSyncTask
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask
import javax.inject.Inject

/**
 * Fetches the signed-in user's data right after login: the user, clubs, a coach's clients and
 * permissions, events, achievements, notifications, habits, activity definitions, plans, plan
 * instances, activities, training sessions, body metrics with their definitions, food plans,
 * settings, videos and the system settings.
 */
class FitnessLoginSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    /**
     * Runs in the constructor, so every field is set by the time doWork builds the list.
     */
    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var userSyncTask: UserSyncTask

    @Inject
    lateinit var clubSyncTask: ClubSyncTask

    @Inject
    lateinit var clubEventSyncTask: ClubEventSyncTask

    @Inject
    lateinit var achievementSyncTask: AchievementSyncTask

    @Inject
    lateinit var notificationSyncTask: NotificationSyncTask

    @Inject
    lateinit var bodyMetricDefinitionSyncTask: BodyMetricDefinitionSyncTask

    @Inject
    lateinit var bodyMetricSyncTask: BodyMetricSyncTask

    @Inject
    lateinit var foodPlanSyncTask: FoodPlanSyncTask

    @Inject
    lateinit var userSettingsSyncTask: UserSettingsSyncTask

    @Inject
    lateinit var videoOnDemandSyncTask: VideoOnDemandSyncTask

    /**
     * Read twice while the list is built: isLoggedIn chooses between the empty list and the full
     * one, and isCoach, inside memberPermissionsSyncSingle, decides whether permissions are
     * fetched.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Called through sync(), not createSyncSingle, and placed last in the list.
     */
    @Inject
    lateinit var systemSettingsSyncTask: SystemSettingsSyncTask

    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    @Inject
    lateinit var memberPermissionsSyncTask: MemberPermissionsSyncTask

    @Inject
    lateinit var habitSyncTask: HabitSyncTask

    /**
     * Runs right after activities, the last of the four plan-related steps.
     */
    @Inject
    lateinit var trainingSessionSyncTask: TrainingSessionSyncTask

    @Inject
    lateinit var activityDefinitionSyncTask: ActivityDefinitionSyncTask

    @Inject
    lateinit var activitySyncTask: ActivitySyncTask

    /**
     * Runs after activity definitions and before plan instances, activities and training sessions,
     * in that order.
     */
    @Inject
    lateinit var planDefinitionSyncTask: PlanDefinitionSyncTask

    @Inject
    lateinit var planInstanceSyncTask: PlanInstanceSyncTask

    /**
     * Second in line, so it runs only once the user sync has succeeded.
     */
    @Inject
    lateinit var deviceRegistrationSyncTask: DeviceRegistrationSyncTask

    /**
     * The first failing task ends the run and the rest are skipped. For example, if plan instances
     * fail, the eleven tasks before them have already finished, while activities, training
     * sessions, body metric definitions, body metrics, food plans, settings, videos and system
     * settings do not run. A logged-out user gets an empty list, which the base class reports as a
     * finished sync of 0 items.
     */
    override fun createSyncSingles(): List<Single<out Number>> = if (!userDetails.isLoggedIn) emptyList() else listOf(
        userSyncTask.createSyncSingle(),
        deviceRegistrationSyncTask.createSyncSingle(),
        clubSyncTask.createSyncSingle(),
        coachClientSyncTask.createSyncSingle(),
        memberPermissionsSyncSingle(userDetails, memberPermissionsSyncTask),
        clubEventSyncTask.createSyncSingle(),
        achievementSyncTask.createSyncSingle(),
        notificationSyncTask.createSyncSingle(),
        habitSyncTask.createSyncSingle(),
        activityDefinitionSyncTask.createSyncSingle(),
        planDefinitionSyncTask.createSyncSingle(),
        planInstanceSyncTask.createSyncSingle(),
        activitySyncTask.createSyncSingle(),
        trainingSessionSyncTask.createSyncSingle(),
        bodyMetricDefinitionSyncTask.createSyncSingle(),
        bodyMetricSyncTask.createSyncSingle(),
        foodPlanSyncTask.createSyncSingle(),
        userSettingsSyncTask.createSyncSingle(),
        videoOnDemandSyncTask.createSyncSingle(),
        systemSettingsSyncTask.sync())
}
