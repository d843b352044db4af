/*
 * Splits a club's features object into one ClubFeature per key and writes each one as a club_id,
 * feature and enabled row. For example, {"enable_schedule": true, "enable_fitzone": 0} gives
 * schedule on and fitzone off.
 */
package velrato.android.common.domain.model.club.feature

import android.content.ContentValues
import org.json.JSONObject
import javax.inject.Inject

class ClubFeatureMapper @Inject constructor() {

    /**
     * The club's "features" object maps each feature key to 1/0 or true/false.
     */
    fun fromJson(clubId: Long, features: JSONObject?): List<ClubFeature> =
        features?.keys()?.asSequence()?.map { ClubFeature(clubId, it, features.optString(it) in setOf("1", "true")) }?.toList().orEmpty()

    fun toContentValues(feature: ClubFeature) = ContentValues().apply {
        put("club_id", feature.clubId)
        put("feature", feature.key)
        put("enabled", if (feature.isEnabled) 1 else 0)
    }
}
