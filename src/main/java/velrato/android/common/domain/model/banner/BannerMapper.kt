/*
 * Converts banners from server JSON models into Banner objects, and from Banner into ContentValues
 * for the local database. JSON times are counts of seconds that become Timestamps, and the integer
 * deleted flag becomes a Boolean. The reverse mapping writes seconds and 1/0 back under snake_case
 * column names.
 */
package velrato.android.common.domain.model.banner

import android.content.ContentValues
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BannerMapper @Inject constructor() :
        Mapper(),
        Mapper.ContentValuesMapper<Banner>,
        Mapper.JsonModelMapper<JsonModel, Banner> {

    override fun map(model: JsonModel): Banner {
        // The cast throws ClassCastException for any JsonModel that is not a BannerJsonModel, and
        // mapList does the same for each element.
        return mapBanner((model as BannerJsonModel))
    }

    override fun mapList(jsonModels: List<JsonModel>): List<Banner> {
        return jsonModels.map { mapBanner((it as BannerJsonModel)) }
    }

    fun mapBanner(jsonModel: BannerJsonModel): Banner {
        // A null bound stays null instead of becoming a zero Timestamp, so toContentValues can
        // later store it as null.
        val validFrom = if (jsonModel.validFrom != null) Timestamp(jsonModel.validFrom!!, TimeUnit.SECONDS) else null
        val validTill = if (jsonModel.validTill != null) Timestamp(jsonModel.validTill!!, TimeUnit.SECONDS) else null
        // For deleted, only the value 1 counts as true, so 0, 2 or any other value gives false.
        return Banner(
                jsonModel.id,
                jsonModel.title,
                jsonModel.image,
                jsonModel.link,
                jsonModel.appLink,
                jsonModel.appLinkData,
                validFrom,
                validTill,
                jsonModel.clubId,
                jsonModel.target,
                jsonModel.deleted == 1,
                Timestamp(jsonModel.created, TimeUnit.SECONDS),
                Timestamp(jsonModel.modified, TimeUnit.SECONDS))
    }

    override fun toContentValues(banner: Banner): ContentValues {
        val values = ContentValues()
        values.put("id", banner.cloudId)
        values.put("title", banner.title)
        values.put("image", banner.image)
        values.put("link", banner.link)
        values.put("app_link", banner.appLink)
        values.put("app_link_data", banner.appLinkData)
        // The safe call stores a null bound as a null column value.
        values.put("valid_from", banner.validFrom?.getSeconds())
        values.put("valid_till", banner.validTill?.getSeconds())
        values.put("club_id", banner.clubId)
        values.put("target", banner.target)
        values.put("created", banner.created.getSeconds())
        values.put("modified", banner.modified.getSeconds())
        // Writes 1 or 0, matching the == 1 check in mapBanner.
        values.put("deleted", if (banner.isDeleted) 1 else 0)
        return values
    }
}
