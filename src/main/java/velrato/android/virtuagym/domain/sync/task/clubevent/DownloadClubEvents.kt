package velrato.android.virtuagym.domain.sync.task.clubevent

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import javax.inject.Inject

/**
 * Downloads the club events the signed-in user booked and stores them as the user's; emits the
 * count stored.
 */
class DownloadClubEvents @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var clubEventRequester: ClubEventRequester

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            val events = runBlocking { clubEventRequester.getBookedEvents() }
            subscriber.onSuccess(clubEventDataMapper.replaceClubEvents(userDetails.userId, events))
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
