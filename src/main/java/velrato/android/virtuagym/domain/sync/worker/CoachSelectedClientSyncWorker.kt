/*
 * A FitnessSyncWorker for the coach's selected client. Its fields are injected in init, and
 * createSyncSingles builds one list of Singles from them. Tasks with a static runSync are wrapped
 * in Single.create together with their injected instance. The medical info steps are taken from
 * the holder task's fields one by one, and the suspend training session sync is made into a
 * Single.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import rx.Single
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionsSync
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask
import javax.inject.Inject

/**
 * Syncs the data of the client a coach works on: sends what was entered here (plans, activities,
 * training sessions, body metrics) and the coach's clients, then downloads the selected client's
 * plan instances, activities, body metrics, food plans, medical info, notes and club events.
 */
class CoachSelectedClientSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        // Runs first, so every lateinit field below is set before createSyncSingles reads it.
        Injector.component().inject(this)
    }

    @Inject
    lateinit var coachClientActivitySyncTask: CoachClientActivitySyncTask

    @Inject
    lateinit var coachClientBodyMetricSyncTask: CoachClientBodyMetricSyncTask

    @Inject
    lateinit var coachClientFoodPlanSyncTask: CoachClientFoodPlanSyncTask

    @Inject
    lateinit var coachClientPlanInstanceSyncTask: CoachClientPlanInstanceSyncTask

    /**
     * Contributes none of its own logic; only its four injected step fields are used.
     */
    @Inject
    lateinit var coachClientMedicalInfoSyncTask: CoachClientMedicalInfoSyncTask

    @Inject
    lateinit var coachClientMemberNoteSyncTask: CoachClientMemberNoteSyncTask

    @Inject
    lateinit var coachClientClubEventSyncTask: CoachClientClubEventSyncTask

    /**
     * Its Single is placed before the per-client downloads in the list.
     */
    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    @Inject
    lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask

    @Inject
    lateinit var sendBodyMetricSyncTask: SendBodyMetricSyncTask

    /**
     * Checked on each call to createSyncSingles, not once when the worker is built.
     */
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * A suspend sync, run under runBlocking inside fromCallable, so it blocks whatever thread
     * subscribes to that Single.
     */
    @Inject
    lateinit var trainingSessionsSync: TrainingSessionsSync

    /**
     * A signed-out user gets an empty list, so none of the tasks are built or run. Otherwise the
     * list puts the uploads first, then the client list, then the selected client's downloads.
     * Each static runSync receives its injected task, and any failure it reports becomes that
     * Single's error. The medical info steps are wrapped directly, because each is itself a
     * Single.OnSubscribe.
     */
    override fun createSyncSingles(): List<Single<out Number>> = if (!userDetails.isLoggedIn) emptyList() else listOf(
        sendPlanAndActivitiesSyncTask.createSyncSingle(),
        Single.fromCallable { runBlocking { trainingSessionsSync.sync() } },
        sendBodyMetricSyncTask.createSyncSingle(),
        coachClientSyncTask.createSyncSingle(),
        Single.create { CoachClientPlanInstanceSyncTask.runSync(coachClientPlanInstanceSyncTask, it) },
        Single.create { CoachClientActivitySyncTask.runSync(coachClientActivitySyncTask, it) },
        Single.create { CoachClientBodyMetricSyncTask.runSync(coachClientBodyMetricSyncTask, it) },
        Single.create { CoachClientFoodPlanSyncTask.runSync(coachClientFoodPlanSyncTask, it) },
        // The medical info is sent (deleted, new, changed entries) before its download.
        Single.create(coachClientMedicalInfoSyncTask.sendDeletedMedicalInfo),
        Single.create(coachClientMedicalInfoSyncTask.sendUnsyncedMedicalInfo),
        Single.create(coachClientMedicalInfoSyncTask.sendUpdatedMedicalInfo),
        Single.create(coachClientMedicalInfoSyncTask.downloadMedicalInfo),
        Single.create { CoachClientMemberNoteSyncTask.runSync(coachClientMemberNoteSyncTask, it) },
        Single.create { CoachClientClubEventSyncTask.runSync(coachClientClubEventSyncTask, it) })
}
