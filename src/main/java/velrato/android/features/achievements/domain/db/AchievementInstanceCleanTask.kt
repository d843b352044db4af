/*
 * Empties the achievement instance table through its data mapper.
 */
package velrato.android.features.achievements.domain.db

import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import javax.inject.Inject

/**
 * Removes the user's stored achievements.
 */
class AchievementInstanceCleanTask @Inject constructor() {

    @Inject
    lateinit var achievementInstanceDataMapper: AchievementInstanceDataMapper

    /**
     * Hands the table name to deleteAll and returns its Int result; the mapper must be injected
     * first.
     */
    fun clean(): Int = achievementInstanceDataMapper.deleteAll(AchievementInstanceTable.TABLE_NAME)
}
