/*
 * Pairs each choice with the string sent to and read from the server and the text shown for it.
 * Several settings share entries such as EVERYONE and ONLY_ME.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A value a privacy setting can take: the technical value sent to the server and the name shown for it. */
enum class UserPrivacySettingsValueOption(val technicalValue: String, @StringRes val nameResId: Int) {
    EVERYONE("everyone", R.string.privacy_value_everyone),
    FOLLOWERS("followers", R.string.privacy_value_followers),
    ONLY_ME("only_me", R.string.privacy_value_only_me),
    FULL_NAME("full_name", R.string.privacy_value_full_name),
    FIRST_NAME("first_name", R.string.privacy_value_first_name),
    /**
     * Its technical value "approved" differs from the constant's name.
     */
    APPROVED_FOLLOWERS("approved", R.string.privacy_value_approved_followers);

    companion object {
        /**
         * Does a linear search over all values. For example, "only_me" gives ONLY_ME, while null,
         * "" or an unknown string gives null.
         */
        fun fromTechnicalValue(technicalValue: String?): UserPrivacySettingsValueOption? =
            values().firstOrNull { it.technicalValue == technicalValue }
    }
}
