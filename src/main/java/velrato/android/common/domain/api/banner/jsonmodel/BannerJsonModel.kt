package velrato.android.common.domain.api.banner.jsonmodel

import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * A banner as the API sends it; the times are in seconds.
 */
class BannerJsonModel(
    var id: Long,
    var title: String,
    var image: String,
    var link: String,
    var appLink: String,
    var appLinkData: String,
    var validFrom: Long?,
    var validTill: Long?,
    var clubId: Long,
    var target: Int,
    var deleted: Int,
    var created: Long,
    var modified: Long
) : JsonModel
