package velrato.android.features.achievements.domain.model.achievementdefinition

/**
 * An achievement a user can reach; criterion holds what must be done for it, with its badge image.
 */
class AchievementDefinition(val cloudId: Long, val name: String?, val description: String?, val criterion: String?, val order: Int)
