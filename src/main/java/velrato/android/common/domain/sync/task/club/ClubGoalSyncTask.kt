/*
 * Replaces each given club's stored goals with the server's and sums what replaceGoals returns.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.clubgoal.requester.ClubGoalRequester
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper
import velrato.android.common.domain.model.club.Club
import velrato.android.common.extensions.RxJavaExtensionsUtils
import javax.inject.Inject

/**
 * Replaces the stored goals of each club with the ones on the server.
 */
class ClubGoalSyncTask @Inject constructor() {

    @Inject
    lateinit var clubGoalDataMapper: ClubGoalDataMapper

    @Inject
    lateinit var clubGoalRequester: ClubGoalRequester

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * There is no defer here: the per-club Singles are built when sync is called, from the list
     * passed in. For example, replaceGoals results of 4 and 1 give 5.
     */
    fun sync(clubs: List<Club>): Single<Int> = RxJavaExtensionsUtils.combineSingles(clubs.map { club ->
        clubGoalRequester.getGoals(club.cloudId).map { clubGoalDataMapper.replaceGoals(club.cloudId, it) }
    }).map { it.sum() }
}
