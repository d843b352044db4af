/*
 * Runs the habits sync when SyncPermissionInteractor allows it. Each run builds a fresh HabitsSync
 * and injects it through its own Dagger component, which hangs off the common application
 * component. It then runs sync() through Single.fromCallable and routes the result to the
 * subscriber through the log and error wrappers.
 */
package velrato.android.virtuagym.domain.sync.task.habit

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.common.injection.CommonInjector
import velrato.android.features.habits.domain.sync.HabitsSync
import velrato.android.features.habits.injection.component.DaggerHabitDatabaseOperationComponent
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Syncs the user's habits, when the user has them.
 */
class HabitSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Nothing runs until the returned Single is subscribed.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: HabitSyncTask, subscriber: SingleSubscriber<in Number>) {
            // Without permission the task succeeds with 0 and no HabitsSync is built.
            if (!task.syncPermissionInteractor.hasHabitSyncPermission()) {
                subscriber.onSuccess(0)
                return
            }
            Logger.d("Run habit sync task")
            // The instance is not field-injected like the task's other members, so it must be
            // injected below before sync() is called.
            val habitsSync = HabitsSync()
            DaggerHabitDatabaseOperationComponent.Builder().apply { applicationComponent = CommonInjector.getApplicationComponent() }
                .build().injectHabitsSync(habitsSync)
            // fromCallable calls sync() when it is subscribed on the next line and turns anything
            // it throws into an error.
            Single.fromCallable<Number> { habitsSync.sync() }
                .subscribe(OnSuccessLogTime(subscriber, "habit sync task finished"), OnSyncError(subscriber))
        }
    }
}
