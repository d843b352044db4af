/*
 * Builds a DatabaseComponent from the application component in init, so bannerMapper is filled
 * before any banner is written. executeForItem handles one banner: it turns the banner into
 * ContentValues and calls SQLiteDatabase.replace on the banner table.
 */
package velrato.android.common.domain.db.banner.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.banner.Banner
import velrato.android.common.domain.model.banner.BannerMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Stores each banner, replacing the stored one with the same id.
 */
class InsertBanners(banners: List<Banner>) : AsyncDatabaseListTransaction<Banner>(banners) {

    @Inject
    lateinit var bannerMapper: BannerMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectBanners(this)
    }

    /**
     * replace returns the new row id, or -1 on failure, so each banner counts 1 when it was stored
     * and 0 otherwise.
     */
    override fun executeForItem(item: Banner): Int =
        if (database.replace("banner", null, bannerMapper.toContentValues(item)) > 0) 1 else 0
}
