/*
 * Final success callback of the club sync chain.
 */
package velrato.android.common.domain.sync.task.club

import rx.SingleSubscriber
import rx.functions.Action1
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.logging.Logger

/**
 * Records when the clubs were synced and hands on the number of stored clubs.
 */
class ClubSyncOnSuccess(
    private val subscriber: SingleSubscriber<in Number>,
    private val task: ClubSyncTask,
    private val option: CommonSyncTimestampTracker.Options
) : Action1<List<Club>> {

    override fun call(clubs: List<Club>) {
        // Set only on success, to the moment the chain finished; an error skips it and keeps the
        // previous time.
        CommonSyncTimestampTracker.setLastSyncTimestamp(option, Timestamp.now())
        Logger.d("club sync task finished: ${clubs.size} clubs")
        // Reports the count of clubs that ClubSyncAction 1 read back; for example, 3 stored clubs
        // give 3.
        subscriber.onSuccess(clubs.size)
    }
}
