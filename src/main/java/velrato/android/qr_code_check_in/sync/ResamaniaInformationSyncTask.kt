/*
 * Runs as an Rx Single whose body blocks on the suspend request. On success it stores the
 * identifier, badge number and code width in prefs under primary-club keys and records the sync
 * time. The Single reports 1 after storing and 0 on a refused or unreachable call.
 */
package velrato.android.qr_code_check_in.sync

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.model.QrCodeRequester
import javax.inject.Inject

/**
 * Downloads the user's Resamania identity, which the check-in QR code of Resamania clubs is built
 * from, and keeps it in the prefs. A user without one (the server refuses) syncs nothing.
 */
class ResamaniaInformationSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var qrCodeRequester: QrCodeRequester

    /**
     * Nothing runs until subscription; the work then happens on the subscribing thread.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: ResamaniaInformationSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run resamania information sync task")
            // runBlocking holds that thread until the request, which runs on the IO dispatcher,
            // ends.
            val response = runBlocking { task.qrCodeRequester.requestResamaniaInformation() }
            val information = response?.body()
            if (response == null || !response.isSuccessful || information == null) {
                subscriber.onSuccess(0)
                return
            }
            // The sync time is recorded only when data arrived, so failures don't count as synced.
            CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.RESAMANIA_INFORMATION, Timestamp.now())
            // A null identifier or badge number is written as it is.
            VelratoAppBase.prefs.putString("primary_club.resamania_identificator", information.identificator_id)
            VelratoAppBase.prefs.putString("primary_club.resamania_badge_number", information.badge_number)
            VelratoAppBase.prefs.putInt("primary_club.resamania_qr_size", information.size_requirements.width_percentage)
            subscriber.onSuccess(1)
        }
    }
}
