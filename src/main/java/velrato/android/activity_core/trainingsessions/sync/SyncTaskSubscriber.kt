/*
 * Dispatches on an integer id to one of many unrelated jobs, and each branch casts the wrapped
 * object to the type that id expects. Most ids hand the cast task and the subscriber to that
 * type's static runSync. The rest run inline: a blocking suspend call, a database operation, a
 * current-user lookup, a coach club switch over an event bus, a push token refresh, and Rx chains
 * that combine several sync Singles. Each branch either calls the same SingleSubscriber or passes
 * it to a helper. The creator must pair id and object correctly, or the cast throws
 * ClassCastException at subscription.
 */
package velrato.android.activity_core.trainingsessions.sync

import app.callbacks.CallbackDispatcher
import com.google.firebase.messaging.FirebaseMessaging
import velrato.android.activity_core.domain.sync.plandefinition.download.PlanDefinitionDownloadCallback
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.db.user.UserRepository
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.systemsettings.SystemSettingsSyncTask
import velrato.android.features.achievements.domain.sync.AchievementSyncTask
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask
import velrato.android.features.vod.domain.sync.VideoOnDemandSyncTask
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.sync.ResamaniaInformationSyncTask
import velrato.android.virtuagym.data.location.LocationSettingsController
import velrato.android.virtuagym.domain.coach.SwitchClubCoach
import velrato.android.virtuagym.domain.coach.SwitchClubCoachCallback
import velrato.android.virtuagym.domain.coach.SwitchClubCoachSyncUnsynced
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.sync.task.coach.activity.CoachClientActivitySyncTask
import velrato.android.virtuagym.domain.sync.task.coach.bodymetric.CoachClientBodyMetricSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.event.CoachClientClubEventSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.foodplan.CoachClientFoodPlanSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.medical.CoachClientMedicalInfoSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.note.CoachClientMemberNoteSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import velrato.android.virtuagym.domain.sync.task.coach.planinstance.CoachClientPlanInstanceSyncTask
import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask
import velrato.android.virtuagym.domain.sync.task.habit.HabitSyncTask
import velrato.android.virtuagym.domain.sync.worker.FitnessActivitySyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessFromBackgroundSyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessFullSyncWorker
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers

// Runs the sync action selected by the id against the wrapped object when the Single is subscribed.
class SyncTaskSubscriber(@JvmField val _wrapped: Any, @JvmField val `$id`: Int) : Single.OnSubscribe<Any?> {
    /**
     * Runs on the subscribing thread. Branches 0 and 2 signal the subscriber before returning. The
     * other inline branches start work whose result reaches the subscriber through callbacks or
     * io-scheduled chains.
     */
    override fun call(subscriber: SingleSubscriber<in Any?>) {
        // Any id outside 0..25 falls to the else branch, which treats the wrapped object as a
        // FitnessFullSyncWorker.
        when (`$id`) {
            0 -> {
                (_wrapped as suspend () -> Unit).let {
                    // runBlocking holds the subscribing thread until the suspend block returns, so
                    // success is signalled only after that work ends. An exception thrown by the
                    // block propagates out of call and never reaches onSuccess.
                    runBlocking { it() }
                    Logger.d("Run TrainingSession task finished")
                    // The emitted 0L is a fixed value, not a result produced by the task.
                    subscriber.onSuccess(0L)
                }
            }
            1 -> {
                (_wrapped as AsyncDatabaseOperation<Any?>).let {
                    // execute runs first on the calling thread. Its result and the subscriber then
                    // go to deliver, which decides how the value is emitted.
                    it.deliver(it.execute(), subscriber)
                }
            }
            2 -> {
                (_wrapped as UserRepository).let {
                    // With no user stored, null is emitted instead of a mapped user.
                    subscriber.onSuccess(if (it.userCount > 0) it.userMapper.getCurrentUser() else null)
                }
            }
            // Ids 3 through 11 each pass the cast task and the subscriber to that type's static
            // runSync, which is then responsible for completing the subscriber.
            3 -> ClubSyncTask.runSync(_wrapped as ClubSyncTask, subscriber)
            4 -> SystemSettingsSyncTask.runSync(_wrapped as SystemSettingsSyncTask, subscriber)
            5 -> AchievementSyncTask.runSync(_wrapped as AchievementSyncTask, subscriber)
            6 -> BodyMetricSyncTask.runSync(_wrapped as BodyMetricSyncTask, subscriber)
            7 -> SendBodyMetricSyncTask.runSync(_wrapped as SendBodyMetricSyncTask, subscriber)
            8 -> BodyMetricDefinitionSyncTask.runSync(_wrapped as BodyMetricDefinitionSyncTask, subscriber)
            9 -> VideoOnDemandSyncTask.runSync(_wrapped as VideoOnDemandSyncTask, subscriber)
            10 -> ResamaniaInformationSyncTask.runSync(_wrapped as ResamaniaInformationSyncTask, subscriber)
            11 -> LocationSettingsController.runSync(_wrapped as LocationSettingsController, subscriber)
            12 -> {
                (_wrapped as SwitchClubCoach).let {
                    // All four bus listeners and the error handler are registered before the work
                    // is enqueued, so events the work posts have listeners waiting. Each
                    // SwitchClubCoachCallback gets the subscriber plus a distinct index from 0 to
                    // 3, one per event source.
                    it.rxBus.onStart(SwitchClubCoachCallback(subscriber, 0))
                    it.rxBus.subscribe(SyncBus.sCancelSyncObservable, SwitchClubCoachCallback(subscriber, 1))
                    it.rxBus.onCompleted(SwitchClubCoachCallback(subscriber, 2))
                    it.rxBus.subscribe(SyncBus.sNotAllowedToSyncObservable, SwitchClubCoachCallback(subscriber, 3))
                    it.rxBus.onError(SwitchClubCoachSyncUnsynced(subscriber))
                    // Enqueued as unique work of the COACH_SELECTED_CLIENT_SYNC type. The
                    // subscriber is completed by the bus callbacks above, never in this branch.
                    it.syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
                }
            }
            13 -> {
                (_wrapped as DeviceRegistrationDataMapper).let {
                    Logger.d("Refresh device registration token")
                    // Completion is left to the CallbackDispatcher, which is built from the
                    // mapper, the subscriber and the index 19. Nothing is emitted here directly.
                    FirebaseMessaging.getInstance().token.f(CallbackDispatcher(it, subscriber, 19))
                }
            }
            // Ids 14 to 17 and 19 to 23 delegate to runSync in the same way as ids 3 to 11.
            14 -> CoachClientActivitySyncTask.runSync(_wrapped as CoachClientActivitySyncTask, subscriber)
            15 -> CoachClientBodyMetricSyncTask.runSync(_wrapped as CoachClientBodyMetricSyncTask, subscriber)
            16 -> CoachClientClubEventSyncTask.runSync(_wrapped as CoachClientClubEventSyncTask, subscriber)
            17 -> CoachClientFoodPlanSyncTask.runSync(_wrapped as CoachClientFoodPlanSyncTask, subscriber)
            18 -> {
                (_wrapped as CoachClientMedicalInfoSyncTask).let {
                    Logger.d("Run medical info sync task")
                    // concat subscribes the four steps one after another: deletions are sent
                    // first, then unsynced records, then updates, and the download runs last. An
                    // error in any step stops the later steps and goes to OnSyncError. Only a full
                    // run reaches OnSuccessLogTime, which receives the subscriber and the log
                    // message.
                    Single.concat(
                            Single.create(it.sendDeletedMedicalInfo),
                            Single.create(it.sendUnsyncedMedicalInfo),
                            Single.create(it.sendUpdatedMedicalInfo),
                            Single.create(it.downloadMedicalInfo))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    PlanDefinitionDownloadCallback.MEDICAL_INFO_SYNC_ON_NEXT,
                                    OnSyncError(subscriber),
                                    OnSuccessLogTime(subscriber, "medical info sync task finished"))
                }
            }
            19 -> CoachClientMemberNoteSyncTask.runSync(_wrapped as CoachClientMemberNoteSyncTask, subscriber)
            20 -> MemberPermissionsSyncTask.runSync(_wrapped as MemberPermissionsSyncTask, subscriber)
            21 -> CoachClientPlanInstanceSyncTask.runSync(_wrapped as CoachClientPlanInstanceSyncTask, subscriber)
            22 -> DeviceRegistrationSyncTask.runSync(_wrapped as DeviceRegistrationSyncTask, subscriber)
            23 -> HabitSyncTask.runSync(_wrapped as HabitSyncTask, subscriber)
            24 -> {
                (_wrapped as FitnessActivitySyncWorker).let {
                    // merge subscribes both Singles at once, so the Google Fit sync and the
                    // plan-and-activities sync run concurrently. Success needs both to finish, and
                    // the first error ends the merge and goes to OnSyncError. The subscription and
                    // the callbacks both run on io threads.
                    Single.merge(it.googleFitSyncTask.createSyncSingle(), it.planAndActivitiesSyncTask.createSyncSingle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    PlanDefinitionDownloadCallback.ACTIVITY_SYNC_ON_NEXT,
                                    OnSyncError(subscriber),
                                    OnSuccessLogTime(subscriber, "google fit + plan and activities sync task finished"))
                }
            }
            25 -> {
                (_wrapped as FitnessFromBackgroundSyncWorker).let {
                    // Uses the same merged pair as id 24 and differs only in its onNext callback,
                    // BACKGROUND_SYNC_ON_NEXT.
                    Single.merge(it.googleFitSyncTask.createSyncSingle(), it.planAndActivitiesSyncTask.createSyncSingle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    PlanDefinitionDownloadCallback.BACKGROUND_SYNC_ON_NEXT,
                                    OnSyncError(subscriber),
                                    OnSuccessLogTime(subscriber, "google fit + plan and activities sync task finished"))
                }
            }
            else -> {
                (_wrapped as FitnessFullSyncWorker).let {
                    // Uses the same merged pair again with FULL_SYNC_ON_NEXT. This branch is
                    // reached for id 26 and for any other id not matched above.
                    Single.merge(it.googleFitSyncTask.createSyncSingle(), it.planAndActivitiesSyncTask.createSyncSingle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(
                                    PlanDefinitionDownloadCallback.FULL_SYNC_ON_NEXT,
                                    OnSyncError(subscriber),
                                    OnSuccessLogTime(subscriber, "google fit + plan and activities sync task finished"))
                }
            }
        }
    }
}
