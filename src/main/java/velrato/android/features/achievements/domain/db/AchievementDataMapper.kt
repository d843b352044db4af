package velrato.android.features.achievements.domain.db

import javax.inject.Inject

/**
 * The achievements' data mapper that the app's achievement card is given; nothing built yet calls
 * a member of it.
 */
class AchievementDataMapper @Inject constructor()
