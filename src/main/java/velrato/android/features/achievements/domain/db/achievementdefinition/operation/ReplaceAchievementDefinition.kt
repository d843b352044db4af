/*
 * Writes a list of definitions in one operation, inserting each with conflict replacement and
 * counting the rows that went in.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import velrato.android.features.achievements.injection.component.DaggerAchievementsDatabaseOperationComponent
import javax.inject.Inject

/**
 * Stores the definitions, each in place of the stored one with its id.
 */
class ReplaceAchievementDefinition(private val definitions: List<AchievementDefinition>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var mapper: AchievementDefinitionMapper

    /**
     * Injects mapper at construction, through a component built on the application component, so
     * it is ready before execute.
     */
    init {
        DaggerAchievementsDatabaseOperationComponent.Builder()
            .apply { applicationComponent = CommonInjector.getApplicationComponent() }
            .build()
            .injectDefinition(this)
    }

    /**
     * insertWithOnConflict returns the new row id, or -1 on error. So with 3 definitions of which
     * one fails, the count is 2, and an empty list gives 0.
     */
    override fun executeTransaction(): Int = definitions.count {
        database.insertWithOnConflict(AchievementDefinitionTable.TABLE_NAME, null, mapper.toContentValues(it), SQLiteDatabase.CONFLICT_REPLACE) >= 0
    }
}
