package velrato.android.features.achievements.domain.db

import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import javax.inject.Inject

/**
 * Removes the user's stored achievements.
 */
class AchievementInstanceCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(AchievementInstanceTable.TABLE_NAME, null, null)
}
