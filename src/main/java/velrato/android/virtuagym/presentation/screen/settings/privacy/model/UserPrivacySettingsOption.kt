package velrato.android.virtuagym.presentation.screen.settings.privacy.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The privacy settings of the screen, each with the name its row and choice dialog show. */
enum class UserPrivacySettingsOption(val nameResId: Int) {
    VISIBLE_NAME(R.string.privacy_setting_visible_name),
    FIT_PROFILE(R.string.privacy_setting_fit_profile),
    PROFILE_POST_AND_FOLLOW(R.string.privacy_setting_post_and_follow),
    PROGRESS_PICTURES(R.string.privacy_setting_progress_pictures),
    NUTRITION_UPDATES_AWARDS(R.string.privacy_setting_nutrition_updates_awards),
    PROGRESS_CHALLENGES(R.string.privacy_setting_achievements_challenges),
    FOLLOWERS_AND_FOLLOWING(R.string.privacy_setting_followers),
    ACTIVITY_UPDATES(R.string.privacy_setting_activity_updates),
    LEADERBOARD(R.string.privacy_setting_leaderboard)
}
