/*
 * Supplies the fixed value lists that the privacy dialogs choose from. The dialog returns the
 * picked position, and that position indexes straight into one of these lists. Reordering a list
 * changes which value a given index means.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.APPROVED_FOLLOWERS
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.EVERYONE
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.FIRST_NAME
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.FOLLOWERS
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.FULL_NAME
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption.ONLY_ME
import javax.inject.Inject

/** The choices each privacy setting offers, in the order its dialog lists them. */
class UserPrivacySettingsModel @Inject constructor() {

    /** Who may see a part of the profile: used by most settings. */
    val visibilityOptions: List<UserPrivacySettingsValueOption> = listOf(EVERYONE, FOLLOWERS, ONLY_ME)

    /**
     * Offers only name forms, not audience choices.
     */
    val visibleNameOptions: List<UserPrivacySettingsValueOption> = listOf(FULL_NAME, FIRST_NAME)

    /**
     * Offers no followers-only choice, unlike visibilityOptions.
     */
    val leaderboardOptions: List<UserPrivacySettingsValueOption> = listOf(EVERYONE, ONLY_ME)

    /**
     * Replaces plain followers with approved followers.
     */
    val postAndFollowOptions: List<UserPrivacySettingsValueOption> = listOf(EVERYONE, APPROVED_FOLLOWERS)
}
