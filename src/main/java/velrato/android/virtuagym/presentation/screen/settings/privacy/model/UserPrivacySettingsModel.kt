package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import javax.inject.Inject

/** The choices each privacy setting offers. */
class UserPrivacySettingsModel @Inject constructor() {

    val visibilityOptions = listOf(
        UserPrivacySettingsValueOption.EVERYONE,
        UserPrivacySettingsValueOption.FRIENDS,
        UserPrivacySettingsValueOption.ONLY_ME
    )

    val visibleNameOptions = listOf(
        UserPrivacySettingsValueOption.FULL_NAME,
        UserPrivacySettingsValueOption.USERNAME
    )

    val postAndFollowOptions = listOf(
        UserPrivacySettingsValueOption.EVERYONE,
        UserPrivacySettingsValueOption.FRIENDS,
        UserPrivacySettingsValueOption.NOBODY
    )

    val leaderboardOptions = listOf(
        UserPrivacySettingsValueOption.VISIBLE,
        UserPrivacySettingsValueOption.HIDDEN
    )
}
