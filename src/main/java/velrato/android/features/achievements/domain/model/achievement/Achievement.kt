/*
 * Joins a stored definition with the user's instance and derives the values the achievements
 * screen shows. Id, name and description are read from the definition on every access, while the
 * badge image is parsed once when the object is built.
 */
package velrato.android.features.achievements.domain.model.achievement

import org.json.JSONObject
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance

/**
 * An achievement as the user sees it: its definition with the user's progress on it (none while
 * the user has not started it). Progress is a percentage, 0 to 100.
 */
class Achievement(val definition: AchievementDefinition, val instance: AchievementInstance?) {

    /** What must be done for the achievement, with the file name of its badge image. */
    class Criterion(val image: String?)

    val id: Long get() = definition.cloudId

    val name: String? get() = definition.name

    val description: String? get() = definition.description

    /**
     * Text that is not a JSON object gives a null image. An object without image gives an empty
     * string, the default of optString.
     */
    val criterion = Criterion(definition.criterion?.let { runCatching { JSONObject(it).optString("image") }.getOrNull() })

    val isAchieved: Boolean get() = instance?.achievedDate != null

    /** The date it was achieved; only for an achieved one. */
    val achievedDate: Timestamp get() = instance?.achievedDate ?: throw IllegalStateException("Achievement $id is not achieved")

    /**
     * Being achieved wins over stored progress. For example, a stored 42.7 that is not achieved
     * gives 42.7, and the description ends with (42%) because toInt truncates; no instance gives
     * 0.
     */
    val progress: Float get() = if (isAchieved) 100f else instance?.progress?.toFloat() ?: 0f

    /** The description with how far the user got, for an achievement not reached yet. */
    val achievementProgressDescription: String get() = (description ?: "") + " (" + progress.toInt() + "%)"
}
