/*
 * Each constant is tied to its API key; a key that the server sends but that is not listed here
 * has no constant.
 */
package velrato.android.common.domain.model.club.feature

/**
 * A feature that a club can switch on; key is its name in the API and in the "feature." prefs.
 */
enum class ClubFeatureOption(val key: String) {
    ACTIVITY_RPE("enable_activity_rpe"),
    ADDITIONAL_GENDER_OPTIONS("enable_additional_gender_options"),
    FITZONE("enable_fitzone"),
    SCHEDULE("enable_schedule")
}
