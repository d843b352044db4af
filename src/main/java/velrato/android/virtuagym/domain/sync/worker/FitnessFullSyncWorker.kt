/*
 * Gives FitnessSyncWorker's doWork the widest task list in this package: everything the
 * from-background worker pulls, plus device registration, body metric definitions and the
 * information task from the QR check-in module. All Singles are created together when doWork asks
 * for the list, then run strictly one after another, each awaited before the next begins. The
 * items they report are added into a single count for the finished event.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask
import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask
import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.foodplan.FoodPlanSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import velrato.android.common.domain.sync.task.usersettings.UserSettingsSyncTask
import velrato.android.features.achievements.domain.sync.AchievementSyncTask
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.qr_code_check_in.sync.ResamaniaInformationSyncTask
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask
import javax.inject.Inject

/**
 * Syncs everything the user has: the user, payments, clubs, a coach's clients and permissions,
 * events, achievements, notifications, habits, activity definitions, plans with their activities and
 * training sessions, body metrics with their definitions, settings, food plans, videos, the Resamania
 * identity and the system settings.
 */
class FitnessFullSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    /**
     * Sets the injected fields before doWork uses them; reading a lateinit field that was never
     * set throws.
     */
    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var userSyncTask: UserSyncTask

    @Inject
    lateinit var iabPaymentSyncTask: IABPaymentSyncTask

    @Inject
    lateinit var clubSyncTask: ClubSyncTask

    @Inject
    lateinit var userDetails: UserDetails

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
    lateinit var userSettingsSyncTask: UserSettingsSyncTask

    @Inject
    lateinit var foodPlanSyncTask: FoodPlanSyncTask

    @Inject
    lateinit var videoOnDemandSyncTask: VideoOnDemandSyncTask

    /**
     * Runs second to last, just before system settings, so it is skipped whenever any earlier task
     * fails.
     */
    @Inject
    lateinit var resamaniaInformationSyncTask: ResamaniaInformationSyncTask

    /**
     * Supplies its Single through sync() instead of createSyncSingle, and it runs after every
     * other task.
     */
    @Inject
    lateinit var systemSettingsSyncTask: SystemSettingsSyncTask

    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    /**
     * Handed to memberPermissionsSyncSingle together with userDetails rather than run directly.
     * For a user who is not a coach, it contributes 0 and runSync is never called.
     */
    @Inject
    lateinit var memberPermissionsSyncTask: MemberPermissionsSyncTask

    @Inject
    lateinit var habitSyncTask: HabitSyncTask

    @Inject
    lateinit var activityDefinitionSyncTask: ActivityDefinitionSyncTask

    @Inject
    lateinit var planAndActivitiesSyncTask: PlanAndActivitiesSyncTask

    @Inject
    lateinit var googleFitSyncTask: GoogleFitSyncTask

    /**
     * Second in the list, right after the user sync; the to-background worker runs it as well,
     * after its two uploads.
     */
    @Inject
    lateinit var deviceRegistrationSyncTask: DeviceRegistrationSyncTask

    /**
     * List order is run order, and the first error ends the run: if the user sync fails, device
     * registration, payments and every later task are skipped. Body metric definitions run just
     * before body metrics, and activity definitions run before the Google Fit and plan tasks.
     * Example count: if the first three tasks report 1, 0 and 4 items and all the rest report 0,
     * the finished event carries 5.
     */
    override fun createSyncSingles(): List<Single<out Number>> = if (!userDetails.isLoggedIn) emptyList() else listOf(
        userSyncTask.createSyncSingle(),
        deviceRegistrationSyncTask.createSyncSingle(),
        iabPaymentSyncTask.createSyncSingle(),
        clubSyncTask.createSyncSingle(),
        coachClientSyncTask.createSyncSingle(),
        memberPermissionsSyncSingle(userDetails, memberPermissionsSyncTask),
        clubEventSyncTask.createSyncSingle(),
        achievementSyncTask.createSyncSingle(),
        notificationSyncTask.createSyncSingle(),
        habitSyncTask.createSyncSingle(),
        activityDefinitionSyncTask.createSyncSingle(),
        googleFitSyncTask.createSyncSingle(),
        planAndActivitiesSyncTask.createSyncSingle(),
        bodyMetricDefinitionSyncTask.createSyncSingle(),
        bodyMetricSyncTask.createSyncSingle(),
        userSettingsSyncTask.createSyncSingle(),
        foodPlanSyncTask.createSyncSingle(),
        videoOnDemandSyncTask.createSyncSingle(),
        resamaniaInformationSyncTask.createSyncSingle(),
        systemSettingsSyncTask.sync())
}
