/*
 * Empties the banner table through BannerDataMapper.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.common.domain.db.banner.BannerDataMapper
import javax.inject.Inject

/**
 * Removes the stored banners of the clubs.
 */
class ClubBannersCleanTask @Inject constructor() {

    @Inject
    lateinit var bannerDataMapper: BannerDataMapper

    /**
     * The table name is the literal "banner", not a table constant, so a rename of the table must
     * change it here too.
     */
    fun clean(): Int = bannerDataMapper.deleteAll("banner")
}
