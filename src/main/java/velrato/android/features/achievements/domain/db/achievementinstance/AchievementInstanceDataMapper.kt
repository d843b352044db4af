/*
 * Lets the data layer write achievement instances, with each call running a new replace operation.
 */
package velrato.android.features.achievements.domain.db.achievementinstance

import velrato.android.common.data.db.DataMapper
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import javax.inject.Inject

/**
 * Has no fields of its own; each replaceInstances call builds a fresh operation.
 */
class AchievementInstanceDataMapper @Inject constructor() : DataMapper() {

    /** Stores the instances in place of the stored ones with their ids; gives the count stored. */
    fun replaceInstances(instances: List<AchievementInstance>): Int = ReplaceAchievementInstance(instances).execute()
}
