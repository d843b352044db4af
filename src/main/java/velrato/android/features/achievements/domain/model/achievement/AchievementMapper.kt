/*
 * Joins two cursors, one of stored definitions and one of stored instances, into achievements,
 * pairing instances to definitions by definition id. Both mappers are field-injected, so they must
 * be set before fromCursors is called.
 */
package velrato.android.features.achievements.domain.model.achievement

import android.database.Cursor
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import javax.inject.Inject

/**
 * Reads the stored definitions and the user's instances of them into achievements.
 */
class AchievementMapper @Inject constructor() {

    @Inject
    lateinit var achievementInstanceMapper: AchievementInstanceMapper

    @Inject
    lateinit var achievementDefinitionMapper: AchievementDefinitionMapper

    /** Each definition of the cursor with the instance (from the instances' cursor) made of it. */
    fun fromCursors(definitions: Cursor, instances: Cursor): List<Achievement> {
        // Instances are indexed first so each definition finds its own in one lookup. If two rows
        // share a definition id, the later row wins. Both loops read from each cursor's current
        // position onward.
        val instancesByDefinition = HashMap<Long, AchievementInstance>()
        while (instances.moveToNext()) {
            achievementInstanceMapper.fromCursor(instances).let { instancesByDefinition[it.definitionId] = it }
        }
        val achievements = ArrayList<Achievement>()
        while (definitions.moveToNext()) {
            val definition = achievementDefinitionMapper.fromCursor(definitions)
            // A definition with no instance row gets null, which Achievement reads as not started
            // with progress 0.
            achievements.add(Achievement(definition, instancesByDefinition[definition.cloudId]))
        }
        return achievements
    }
}
