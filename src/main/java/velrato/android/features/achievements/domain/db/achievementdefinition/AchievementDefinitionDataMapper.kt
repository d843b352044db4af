/*
 * Lets the data layer write achievement definitions, with each call running a new replace
 * operation.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition

import velrato.android.common.data.db.DataMapper
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import javax.inject.Inject

/**
 * Has no fields of its own; each replaceDefinitions call builds a fresh operation.
 */
class AchievementDefinitionDataMapper @Inject constructor() : DataMapper() {

    /** Stores the definitions in place of the stored ones with their ids; gives the count stored. */
    fun replaceDefinitions(definitions: List<AchievementDefinition>): Int = ReplaceAchievementDefinition(definitions).execute()
}
