/*
 * Reads achievements from AchievementRepository on every call and keeps no copy itself.
 */
package velrato.android.features.achievements.presentation.model

import velrato.android.features.achievements.domain.db.AchievementRepository
import velrato.android.features.achievements.domain.model.achievement.Achievement
import javax.inject.Inject

/** The achievements screen's data: the stored achievements. */
class AchievementModel @Inject constructor() {

    @Inject
    lateinit var repository: AchievementRepository

    fun getAchievements(): List<Achievement> = repository.getAchievements()
}
