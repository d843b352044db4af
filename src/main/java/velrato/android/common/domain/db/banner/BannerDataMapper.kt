/*
 * Deletes all of the club's banner rows first and then stores, through InsertBanners, only the
 * banners not marked deleted. It returns what that insert gives, and the delete's own count is
 * dropped. For example, 3 banners with one marked deleted leave 2 to insert.
 */
package velrato.android.common.domain.db.banner

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.banner.operation.InsertBanners
import velrato.android.common.domain.model.banner.Banner
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class BannerDataMapper @Inject constructor() : DataMapper() {

    /**
     * Replaces the stored banners of the club with the given ones, leaving out those deleted on the server.
     */
    fun replaceBanners(clubId: Long, banners: List<Banner>): Int {
        CommonInjector.getApplicationComponent().getDatabase().delete("banner", whereClause("club_id", clubId), whereArgs(clubId))
        return InsertBanners(banners.filter { !it.isDeleted }).execute()
    }
}
