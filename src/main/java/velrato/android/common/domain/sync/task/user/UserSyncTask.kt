/*
 * Downloads the current user, writes it locally and reports the count that InsertUser gives.
 * createSyncSingle only wraps runSync, so no request is made until the Single is subscribed.
 */
package velrato.android.common.domain.sync.task.user

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.user.requester.IUserRequester
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.user.UserDataMapper
import velrato.android.common.domain.db.user.UserRepository
import velrato.android.common.domain.db.user.operation.InsertUser
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the signed-in user and stores it (profile prefs and club members) through InsertUser.
 */
class UserSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var userRequester: IUserRequester

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var userDataMapper: UserDataMapper

    @Inject
    lateinit var cleaner: Cleaner

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var clubDataMapper: ClubDataMapper

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var firebaseRemoteConfigInteractor: FirebaseRemoteConfigInteractor

    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /**
         * runSync takes the task as a parameter and reads the task's lateinit fields. The task
         * must therefore be injected before this runs, or reading a field throws.
         */
        @JvmStatic
        fun runSync(task: UserSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run user sync task")
            // InsertUser is built and executed with the task's userDataMapper as the receiver. An
            // exception there goes to OnSyncError, just like a failed request does.
            task.userRequester.getCurrentUser()
                .map { user -> with(task.userDataMapper) { InsertUser(user).execute() } }
                .subscribe({
                    // The log line is written before the count is passed on, so it always comes
                    // before the subscriber's callback.
                    Logger.d("user sync task finished")
                    subscriber.onSuccess(it)
                }, OnSyncError(subscriber))
        }
    }
}
