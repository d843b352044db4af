/*
 * Serves as the body of a Single. On each subscription it fetches the clubs through the requester
 * and writes them through three data mappers before handing the list on.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.IClubRequester
import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.clubfeatures.ClubFeatureDataMapper
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper
import velrato.android.common.domain.model.club.Club
import javax.inject.Inject

/**
 * Downloads the user's clubs and stores them, their features and their subscribed content in
 * place of the stored ones, so a club that the user left is removed.
 */
class DownloadClubs @Inject constructor() : Single.OnSubscribe<List<Club>> {

    @Inject
    lateinit var clubRequester: IClubRequester

    @Inject
    lateinit var clubDataMapper: ClubDataMapper

    @Inject
    lateinit var clubFeatureDataMapper: ClubFeatureDataMapper

    @Inject
    lateinit var clubSubscribedContentDataMapper: ClubSubscribedContentDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    override fun call(subscriber: SingleSubscriber<in List<Club>>) {
        // The writes run inside map, so they finish before the subscriber sees the list. An
        // exception from any of them reaches the subscriber as the error instead of a value.
        clubRequester.getClubs().map { clubs ->
            clubDataMapper.replaceClubs(clubs)
            clubFeatureDataMapper.replaceFeatures(clubs)
            clubSubscribedContentDataMapper.replaceSubscribedContent(clubs)
            // The same list that was handed to the mappers becomes the Single's value.
            clubs
        }.subscribe(subscriber)
    }
}
