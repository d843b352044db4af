/*
 * Reads both achievement tables and has the mapper join the definitions with the instances into
 * achievements.
 */
package velrato.android.features.achievements.domain.db

import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper
import javax.inject.Inject

/**
 * The stored achievements: every definition, in its order, with the user's progress on it.
 */
class AchievementRepository @Inject constructor() {

    @Inject
    lateinit var achievementMapper: AchievementMapper

    /**
     * Runs on the caller's thread. use closes both cursors when fromCursors returns or throws, so
     * fromCursors must read all it needs within the call.
     */
    fun getAchievements(): List<Achievement> {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // Definitions are sorted by ord and then by id, so equal ord values keep a fixed order;
        // instances come unsorted.
        database.query(AchievementDefinitionTable.TABLE_NAME, null, null, null, null, null, "ord, id").use { definitions ->
            database.query(AchievementInstanceTable.TABLE_NAME, null, null, null, null, null, null).use { instances ->
                return achievementMapper.fromCursors(definitions, instances)
            }
        }
    }
}
