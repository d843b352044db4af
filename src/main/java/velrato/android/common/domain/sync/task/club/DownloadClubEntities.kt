/*
 * Combines three club sync tasks into one count. download() subscribes to the banner, app settings
 * and goal Singles in that order through concat, starting each only after the one before it has
 * finished. reduce then sums their counts from 0, so 4, 2 and 7 give 13. Only the app settings
 * task gets no club list, and the first error ends the whole Single with that error.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubFeatures
import javax.inject.Inject

/**
 * Downloads what belongs to the clubs: their banners, app settings and goals, one after the other.
 */
class DownloadClubEntities @Inject constructor() {

    @Inject
    lateinit var clubBannerSyncTask: ClubBannerSyncTask

    @Inject
    lateinit var clubAppSettingsSyncTask: ClubAppSettingsSyncTask

    @Inject
    lateinit var clubGoalSyncTask: ClubGoalSyncTask

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The number of banners, settings and goals stored.
     */
    fun download(clubs: List<Club>): Single<Int> =
        Single.concat(clubBannerSyncTask.sync(clubs), clubAppSettingsSyncTask.sync(), clubGoalSyncTask.sync(clubs))
            .reduce(0) { sum, count -> sum + count }
            .toSingle()
}
