/*
 * Fetches a club's banners with a GET and maps each parsed JSON model to a domain Banner.
 */
package velrato.android.common.domain.api.banner.requester

import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser
import velrato.android.common.domain.model.banner.Banner
import velrato.android.common.domain.model.banner.BannerMapper
import javax.inject.Inject

class BannerRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var bannerApiResponseParser: BannerApiResponseParser

    @Inject
    lateinit var bannerMapper: BannerMapper

    /**
     * This goes through apiClient.execute with the path "club/{clubId}/banner"; a parse or mapping
     * error fails the whole Single.
     */
    fun getBanners(clubId: Long): Single<List<Banner>> = apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = "club/$clubId/banner"
    }).map { bannerApiResponseParser.parse(it).map(bannerMapper::mapBanner) }
}
