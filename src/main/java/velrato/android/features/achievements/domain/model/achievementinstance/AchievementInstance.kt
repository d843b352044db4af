package velrato.android.features.achievements.domain.model.achievementinstance

import velrato.android.common.data.unit.Timestamp

/**
 * A user's progress on an achievement definition; achievedDate is set once it is achieved.
 */
class AchievementInstance(val cloudId: Long, val definitionId: Long, val userId: Long, val progress: Double, val achievedDate: Timestamp?)
