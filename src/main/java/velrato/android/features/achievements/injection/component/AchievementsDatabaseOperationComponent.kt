/*
 * Declares injection entry points for the two database operations that replace a stored
 * achievement definition and a stored achievement instance.
 */
package velrato.android.features.achievements.injection.component

import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance

interface AchievementsDatabaseOperationComponent {

    fun injectDefinition(definition: ReplaceAchievementDefinition)

    fun injectInstance(instance: ReplaceAchievementInstance)
}
