/*
 * Holds one banner as BannerMapper builds it from JSON. validFrom and validTill are null when the
 * source gives no bound, while created and modified are always set.
 */
package velrato.android.common.domain.model.banner

import velrato.android.common.data.unit.Timestamp

class Banner(
        val cloudId: Long,
        val title: String,
        val image: String,
        val link: String,
        val appLink: String,
        val appLinkData: String,
        val validFrom: Timestamp?,
        val validTill: Timestamp?,
        val clubId: Long,
        val target: Int,
        val isDeleted: Boolean,
        val created: Timestamp,
        val modified: Timestamp
)
