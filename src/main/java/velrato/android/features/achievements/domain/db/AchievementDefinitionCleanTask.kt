package velrato.android.features.achievements.domain.db

import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import javax.inject.Inject

/**
 * Removes the stored achievement definitions.
 */
class AchievementDefinitionCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(AchievementDefinitionTable.TABLE_NAME, null, null)
}
