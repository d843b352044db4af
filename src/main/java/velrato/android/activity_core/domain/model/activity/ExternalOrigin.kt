/*
 * Gives each import source of an activity a numeric id and a technical name. ActivityMapper stores
 * the name, and the two lookups convert back with different fallbacks.
 */
package velrato.android.activity_core.domain.model.activity

/**
 * The app or device an activity was imported from, as stored in the external_origin column by its
 * technical name.
 */
enum class ExternalOrigin(val id: Int, val technicalName: String) {
    /**
     * OTHER is the fallback of fromId, so an unknown id reads as OTHER. An unknown technical name
     * instead reads as null.
     */
    OTHER(0, "other"),
    GOOGLE_FIT(1, "google_fit"),
    APPLE_HEALTH_KIT(2, "apple_health_kit"),
    GARMIN(3, "garmin"),
    POLAR(4, "polar"),
    MYZONE(5, "myzone"),
    NEO_HEALTH_ONE(6, "neo_health_one"),
    NEO_HEALTH_GO(7, "neo_health_go"),
    NEO_HEALTH_PULSE(8, "neo_health_pulse"),
    NEO_HEALTH_ONYX(9, "neo_health_onyx"),
    NEO_HEALTH_ONYX_SE(10, "neo_health_onyx_se"),
    NEO_HEALTH_BEAT(11, "neo_health_beat");

    companion object {

        /** An unknown id is OTHER. */
        @JvmStatic
        fun fromId(id: Int): ExternalOrigin = values().firstOrNull { it.id == id } ?: OTHER

        /** Null for no or an unknown name. */
        @JvmStatic
        fun fromTechnicalName(name: String?): ExternalOrigin? = values().firstOrNull { it.technicalName == name }
    }
}
