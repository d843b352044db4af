/*
 * Writes a list of instances in one operation, inserting each with conflict replacement and
 * counting the rows that went in.
 */
package velrato.android.features.achievements.domain.db.achievementinstance.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import velrato.android.features.achievements.injection.component.DaggerAchievementsDatabaseOperationComponent
import javax.inject.Inject

/**
 * Stores the instances, each in place of the stored one with its id.
 */
class ReplaceAchievementInstance(private val instances: List<AchievementInstance>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var mapper: AchievementInstanceMapper

    /**
     * Injects mapper at construction, through a component built on the application component, so
     * it is set before execute.
     */
    init {
        DaggerAchievementsDatabaseOperationComponent.Builder()
            .apply { applicationComponent = CommonInjector.getApplicationComponent() }
            .build()
            .injectInstance(this)
    }

    /**
     * Each insert returns a row id, or -1 on error. So 5 instances with none failing count 5, a
     * replaced row counts once, and an empty list gives 0.
     */
    override fun executeTransaction(): Int = instances.count {
        database.insertWithOnConflict(AchievementInstanceTable.TABLE_NAME, null, mapper.toContentValues(it), SQLiteDatabase.CONFLICT_REPLACE) >= 0
    }
}
