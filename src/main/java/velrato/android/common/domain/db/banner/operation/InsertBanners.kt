package velrato.android.common.domain.db.banner.operation

import velrato.android.common.domain.model.banner.BannerMapper
import javax.inject.Inject

class InsertBanners @Inject constructor() {

    @Inject
    lateinit var bannerMapper: BannerMapper
}
