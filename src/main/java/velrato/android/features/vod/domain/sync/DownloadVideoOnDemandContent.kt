/*
 * An RxJava 1 Single source that runs synchronously on the subscribing thread. It reads the
 * primary club id from preferences, fetches that club's videos, replaces the stored ones and emits
 * the count. Any exception in these steps is delivered through onError.
 */
package velrato.android.features.vod.domain.sync

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.VelratoAppBase
import velrato.android.features.vod.domain.api.VideoOnDemandRequester
import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper
import javax.inject.Inject

/**
 * Downloads the videos of the user's primary club and stores them; emits the count stored. Without
 * a primary club there is nothing to download.
 */
class DownloadVideoOnDemandContent @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var videoOnDemandRequester: VideoOnDemandRequester

    @Inject
    lateinit var videoOnDemandDataMapper: VideoOnDemandDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            val clubId = VelratoAppBase.prefs.getPrimaryClubId()
            // A zero or negative id counts as no club, so 0 is emitted without a network call.
            if (clubId <= 0) {
                subscriber.onSuccess(0)
                return
            }
            // The download finishes before the replace starts, so a failed download leaves the
            // stored videos as they were.
            subscriber.onSuccess(videoOnDemandDataMapper.replaceVideos(clubId, videoOnDemandRequester.getVideos(clubId)))
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
