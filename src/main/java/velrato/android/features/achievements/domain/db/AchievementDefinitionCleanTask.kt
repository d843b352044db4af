/*
 * Empties the achievement definition table through its data mapper.
 */
package velrato.android.features.achievements.domain.db

import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import javax.inject.Inject

/**
 * Removes the stored achievement definitions.
 */
class AchievementDefinitionCleanTask @Inject constructor() {

    @Inject
    lateinit var achievementDefinitionDataMapper: AchievementDefinitionDataMapper

    /**
     * Hands the table name to the data mapper's deleteAll and passes its result through; the field
     * must be injected before clean runs.
     */
    fun clean(): Int = achievementDefinitionDataMapper.deleteAll(AchievementDefinitionTable.TABLE_NAME)
}
