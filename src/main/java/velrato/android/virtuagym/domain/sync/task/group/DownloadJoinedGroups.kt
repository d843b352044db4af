/*
 * Fetches the joined groups through GroupRequester, blocking on its Single, and passes them to
 * replaceGroups. The GROUPS sync timestamp is recorded in CommonSyncTimestampTracker only after
 * storing succeeds. The count from replaceGroups, or any Exception, goes to the subscriber.
 */
package velrato.android.virtuagym.domain.sync.task.group

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.virtuagym.domain.db.group.GroupDataMapper
import javax.inject.Inject

/**
 * Downloads the groups the user joined or is invited to and stores them; emits the count stored.
 */
class DownloadJoinedGroups @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var groupRequester: GroupRequester

    @Inject
    lateinit var groupDataMapper: GroupDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            // Taken before the request, so changes the server makes while the request runs fall
            // after the recorded time rather than before it.
            val startedAt = Timestamp.now()
            val count = groupDataMapper.replaceGroups(groupRequester.getJoinedGroups().toBlocking().value())
            // Reached only when both the fetch and the store succeed; a failure leaves the
            // previous timestamp in place.
            CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.GROUPS, startedAt)
            subscriber.onSuccess(count)
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
