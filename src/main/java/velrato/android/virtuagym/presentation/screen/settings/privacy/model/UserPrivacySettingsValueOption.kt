package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A value a privacy setting can take: the technical value the privacy settings hold, and its label.
 */
enum class UserPrivacySettingsValueOption(val technicalValue: String, val titleResId: Int) {
    EVERYONE("everyone", R.string.privacy_value_everyone),
    FRIENDS("friends", R.string.privacy_value_friends),
    ONLY_ME("only_me", R.string.privacy_value_only_me),
    FULL_NAME("full_name", R.string.privacy_value_full_name),
    USERNAME("username", R.string.privacy_value_username),
    NOBODY("nobody", R.string.privacy_value_nobody),
    VISIBLE("visible", R.string.privacy_value_visible),
    HIDDEN("hidden", R.string.privacy_value_hidden);

    companion object {
        /** The option of a technical value, or null for a value this app does not know. */
        @JvmStatic
        fun fromTechnicalValue(technicalValue: String?): UserPrivacySettingsValueOption? =
            values().firstOrNull { it.technicalValue == technicalValue }
    }
}
