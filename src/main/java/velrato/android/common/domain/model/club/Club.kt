/*
 * Holds a club's profile as received, with address, contact, counts and app ids. Opening periods
 * and services arrive as nullable JSON-model lists and are replaced with empty lists in init.
 * features, subscribedContent and customHomeScreenSettings are vars with empty or null starting
 * values, so they can be set after construction. latLng parses the "lat,lng" text in gpsLocation
 * on each access.
 */
package velrato.android.common.domain.model.club

import android.text.TextUtils
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import velrato.android.common.domain.model.club.feature.ClubFeature
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContent

class Club(
        val cloudId: Long,
        var createdAt: Long?,
        val urlId: String,
        val name: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val backgroundUrl: String?,
        val logoUrl: String?,
        val website: String?,
        val domain: String,
        val email: String?,
        val memberCount: Int,
        val maxMembers: Int,
        val coachCount: Int,
        val phone: String?,
        val androidAppId: String,
        val iosAppId: String,
        openingPeriodsJsonModels: List<ClubOpeningPeriodJsonModel>?,
        val currency: String?,
        val countryCode: String,
        val city: String?,
        val streetName: String,
        val postalCode: String?,
        val region: String?,
        val state: String?,
        val houseNumber: String?,
        val extraAddress: String?,
        val gpsLocation: String,
        val gpsAccuracy: Int,
        val formattedAddress: String,
        val lang: String,
        val timezone: String?,
        val currencyDecimals: Int,
        servicesJsonModels: List<ClubServiceJsonModel>?,
        val description: String?,
        val isActive: Boolean,
        val isPublic: Boolean,
        val coachMembership: CoachMembership?,
        val qrCodeProvider: QrCodeProvider?) {

    val openingPeriods: List<ClubOpeningPeriodJsonModel>

    val services: List<ClubServiceJsonModel>

    /**
     * It starts as an empty list, but the nullable type means callers must still handle null after
     * reassignment.
     */
    var features: List<ClubFeature>? = ArrayList()

    var subscribedContent: List<SubscribedContent> = emptyList()

    var customHomeScreenSettings: CustomHomeScreenSettings? = null

    init {
        // With this, openingPeriods and services are never null, even when the source lists are.
        openingPeriods = openingPeriodsJsonModels ?: ArrayList()
        services = servicesJsonModels ?: ArrayList()
    }

    fun hasWebsite(): Boolean {
        // TextUtils.isEmpty is true for both null and "", so either gives false.
        return !TextUtils.isEmpty(website)
    }

    val latLng: Pair<Double, Double>?
        get() {
            // Example: "52.37,4.89" gives Pair(52.37, 4.89), and "1,2,3" gives (1.0, 2.0) because
            // extra parts are ignored. A string with no comma throws an index exception, and a
            // non-number throws NumberFormatException. Both are caught and give null.
            try {
                val latitude = gpsLocation.split(",")[0].toDouble()
                val longitude = gpsLocation.split(",")[1].toDouble()
                return Pair(latitude, longitude)
            } catch (e: Exception) {
                return null
            }
        }
}
