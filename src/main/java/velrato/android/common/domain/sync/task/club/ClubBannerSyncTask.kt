/*
 * Replaces each given club's stored banners with the server's and sums what replaceBanners
 * returns.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import velrato.android.common.domain.api.banner.requester.BannerRequester
import velrato.android.common.domain.db.banner.BannerDataMapper
import velrato.android.common.domain.model.club.Club
import velrato.android.common.extensions.RxJavaExtensionsUtils
import javax.inject.Inject

/**
 * Replaces the stored banners of each club with the ones on the server.
 */
class ClubBannerSyncTask @Inject constructor() {

    @Inject
    lateinit var bannerRequester: BannerRequester

    @Inject
    lateinit var bannerDataMapper: BannerDataMapper

    /**
     * Uses the clubs passed in, without rereading storage. Each club's request and replace form
     * one Single; for example, results of 2 and 0 sum to 2.
     */
    fun sync(clubs: List<Club>): Single<Int> = RxJavaExtensionsUtils.combineSingles(clubs.map { club ->
        bannerRequester.getBanners(club.cloudId).map { bannerDataMapper.replaceBanners(club.cloudId, it) }
    }).map { it.sum() }
}
