/*
 * Converts clubs between the API's JSON, rows of the club table and content values for writing.
 * fromJson and fromCursor each build a lookup from a key to a string or null and hand it to the
 * shared map, so every field is parsed from text in one place. toContentValues writes under the
 * same keys, with lists and the coach membership as JSON text, so fromCursor can read back what it
 * writes. Features and subscribed content are only taken from JSON.
 */
package velrato.android.common.domain.model.club

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import javax.inject.Inject

/**
 * Reads a club from the API's JSON or from a row of the club table; both use the same names, the
 * lists (opening periods, services) and the coach membership being JSON text in the table.
 */
class ClubMapper @Inject constructor() {

    /**
     * Used only by fromJson; rows read through fromCursor get no features.
     */
    @Inject
    lateinit var clubFeatureMapper: ClubFeatureMapper

    @Inject
    lateinit var clubSubscribedContentMapper: ClubSubscribedContentMapper

    /**
     * The club with its features and subscribed content.
     */
    fun fromJson(json: JSONObject): Club {
        // toString turns numbers and booleans into text, e.g. 42 becomes "42" and true becomes
        // "true"; a missing key or a JSON null gives null.
        val club = map { key -> if (json.isNull(key)) null else json.get(key).toString() }
        // Both lists are keyed by the club's cloudId; a missing features object or
        // subscribed_content array is passed on as null, which ClubFeatureMapper turns into an
        // empty list.
        club.features = clubFeatureMapper.fromJson(club.cloudId, json.optJSONObject("features"))
        club.subscribedContent = clubSubscribedContentMapper.fromJson(club.cloudId, json.optJSONArray("subscribed_content"))
        return club
    }

    /**
     * A column the cursor lacks (index -1) or a NULL cell gives null, so a row from a partial
     * projection still maps, with those fields falling back to their defaults.
     */
    fun fromCursor(cursor: Cursor): Club = map { key -> cursor.getColumnIndex(key).let { if (it < 0 || cursor.isNull(it)) null else cursor.getString(it) } }

    private fun map(value: (String) -> String?): Club {
        // Parses JSON array text into its objects, e.g. "[{...},{...}]" gives two JSONObjects; a
        // null value gives a null list, and an element that is not an object throws.
        fun list(key: String) = value(key)?.let { JSONArray(it) }?.let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
        // Arguments are positional, so their order must match Club's constructor. id is required:
        // null throws on !! and non-numeric text throws NumberFormatException. Missing text fields
        // become "" where orEmpty is used, counts become 0 and currency_decimals becomes 2. active
        // and public are true only for "1" or "true", so JSON true and a stored 1 both count, and
        // "0", "false" or null count as false. coach_membership must hold member_id and club_id or
        // getLong throws, and qr_code_provider matches an enum name ignoring case, with unknown
        // names giving null.
        return Club(
            value("id")!!.toLong(),
            value("created_at")?.toLong(),
            value("url_id").orEmpty(),
            value("name").orEmpty(),
            value("image"),
            value("thumb"),
            value("background"),
            value("logo"),
            value("website"),
            value("domain").orEmpty(),
            value("email"),
            value("member_count")?.toInt() ?: 0,
            value("max_members")?.toInt() ?: 0,
            value("coach_count")?.toInt() ?: 0,
            value("phone"),
            value("android_application_id").orEmpty(),
            value("ios_app_id").orEmpty(),
            list("opening_periods")?.map { ClubOpeningPeriodJsonModel.fromJson(it) },
            value("currency"),
            value("country_code").orEmpty(),
            value("city"),
            value("street_name").orEmpty(),
            value("postal_code"),
            value("region"),
            value("state"),
            value("house_number"),
            value("extra_address"),
            value("gps_location").orEmpty(),
            value("gps_accuracy")?.toInt() ?: 0,
            value("formatted_address").orEmpty(),
            value("lang").orEmpty(),
            value("timezone"),
            value("currency_decimals")?.toInt() ?: 2,
            list("services")?.map { ClubServiceJsonModel.fromJson(it) },
            value("description"),
            value("active") in setOf("1", "true"),
            value("public") in setOf("1", "true"),
            value("coach_membership")?.let { JSONObject(it) }?.let { CoachMembership(it.getLong("member_id"), it.getLong("club_id")) },
            value("qr_code_provider")?.let { name -> QrCodeProvider.values().firstOrNull { it.name.equals(name, true) } })
    }

    /**
     * Every field goes under the key that map reads, and booleans go in as 1/0 because map accepts
     * "1".
     */
    fun toContentValues(club: Club) = ContentValues().apply {
        put("id", club.cloudId)
        put("created_at", club.createdAt)
        put("url_id", club.urlId)
        put("name", club.name)
        put("image", club.imageUrl)
        put("thumb", club.thumbnailUrl)
        put("background", club.backgroundUrl)
        put("logo", club.logoUrl)
        put("website", club.website)
        put("domain", club.domain)
        put("email", club.email)
        put("member_count", club.memberCount)
        put("max_members", club.maxMembers)
        put("coach_count", club.coachCount)
        put("phone", club.phone)
        put("android_application_id", club.androidAppId)
        put("ios_app_id", club.iosAppId)
        // An empty list is stored as "[]", which list reads back as an empty list rather than
        // null.
        put("opening_periods", JSONArray(club.openingPeriods.map { it.toJson() }).toString())
        put("currency", club.currency)
        put("country_code", club.countryCode)
        put("city", club.city)
        put("street_name", club.streetName)
        put("postal_code", club.postalCode)
        put("region", club.region)
        put("state", club.state)
        put("house_number", club.houseNumber)
        put("extra_address", club.extraAddress)
        put("gps_location", club.gpsLocation)
        put("gps_accuracy", club.gpsAccuracy)
        put("formatted_address", club.formattedAddress)
        put("lang", club.lang)
        put("timezone", club.timezone)
        put("currency_decimals", club.currencyDecimals)
        put("services", JSONArray(club.services.map { it.toJson() }).toString())
        put("description", club.description)
        put("active", if (club.isActive) 1 else 0)
        put("public", if (club.isPublic) 1 else 0)
        // Only member_id and club_id are written, the two keys that map rebuilds the membership
        // from; with no membership the column is NULL.
        put("coach_membership", club.coachMembership?.let { JSONObject().put("member_id", it.memberId).put("club_id", it.clubId).toString() })
        // The enum name is stored, and map matches it back ignoring case.
        put("qr_code_provider", club.qrCodeProvider?.name)
    }
}
