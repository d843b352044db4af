/*
 * Builds the task list for the base class's doWork; each task's Single is created here and then
 * awaited one at a time in list order, and the item counts they report are summed for the finished
 * event. The login and coach flags of UserDetails are read once, while the list is built, so a
 * change to them mid-run does not alter what runs.
 */
package velrato.android.virtuagym.domain.sync.worker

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
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask
import javax.inject.Inject

/**
 * Syncs what may have changed elsewhere while the app was in the background: the user, payments,
 * clubs, a coach's clients and permissions, events, achievements, notifications, habits, activity
 * definitions, plans with their activities and training sessions, body metrics, food plans, settings
 * and videos.
 */
class FitnessFromBackgroundSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    /**
     * Fills every injected field before doWork builds the list; reading a lateinit field that was
     * never set throws.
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
    lateinit var clubEventSyncTask: ClubEventSyncTask

    @Inject
    lateinit var achievementSyncTask: AchievementSyncTask

    @Inject
    lateinit var notificationSyncTask: NotificationSyncTask

    @Inject
    lateinit var bodyMetricSyncTask: BodyMetricSyncTask

    @Inject
    lateinit var secondaryBodyMetricSyncTask: BodyMetricSyncTask

    @Inject
    lateinit var foodPlanSyncTask: FoodPlanSyncTask

    @Inject
    lateinit var userSettingsSyncTask: UserSettingsSyncTask

    @Inject
    lateinit var videoOnDemandSyncTask: VideoOnDemandSyncTask

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Its Single comes from sync() rather than createSyncSingle and sits last in the list, so any
     * earlier failure leaves system settings unsynced for that run.
     */
    @Inject
    lateinit var systemSettingsSyncTask: SystemSettingsSyncTask

    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    /**
     * Never run through createSyncSingle here; the base class's memberPermissionsSyncSingle wraps
     * it, runs it only for a coach and adds 0 otherwise.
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
     * List order is run order. The user sync comes first, so if it fails nothing else runs.
     * Activity definitions finish before Google Fit and the plan sync start. Unlike the full sync,
     * this list has no device registration and no body metric definition task. Example: if the
     * club sync fails, the user and payment tasks have already finished, none of the later tasks
     * start, and the bus receives the error instead of a count.
     */
    override fun createSyncSingles(): List<Single<out Number>> = if (!userDetails.isLoggedIn) emptyList() else listOf(
        userSyncTask.createSyncSingle(),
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
        bodyMetricSyncTask.createSyncSingle(),
        foodPlanSyncTask.createSyncSingle(),
        userSettingsSyncTask.createSyncSingle(),
        videoOnDemandSyncTask.createSyncSingle(),
        systemSettingsSyncTask.sync())
}
