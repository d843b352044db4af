/*
 * Looks up rows of the local food_definition table and turns them into FoodDefinition objects.
 * Each method builds a query with SqlQueryBuilder, runs it through SelectDatabaseOperation and
 * maps the rows with the injected mapper. All lookups run on Dispatchers.IO, so callers need not
 * switch threads themselves. The mapper is field-injected, so it must be set before any lookup
 * runs.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.extensions.mapToList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject

class FoodDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var foodDefinitionMapper: FoodDefinitionMapper

    /**
     * Matches the local integer key _id rather than the remote string id. Rows marked deleted are
     * not filtered out here, unlike in findByRemoteIdAsync. Returns null when no row matches.
     */
    suspend fun findByLocalIdAsync(localId: Long): FoodDefinition? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from("food_definition")
            where("_id")
            isEqualTo(localId)
            limit(1)
        }.build()
        SelectDatabaseOperation(query).execute().mapToList(foodDefinitionMapper).firstOrNull()
    }

    /**
     * The id column is declared UNIQUE, so at most one row can match. A row whose deleted flag is
     * not 0 is skipped, so this returns null for it.
     */
    suspend fun findByRemoteIdAsync(remoteId: String): FoodDefinition? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from("food_definition")
            where("id")
            isEqualTo(remoteId)
            and("deleted")
            isEqualTo(0)
        }.build()
        SelectDatabaseOperation(query).execute().mapToList(foodDefinitionMapper).firstOrNull()
    }

    // Type 1 entries owned by the user that are not deleted and not reported
    suspend fun findMyMealsAsync(userId: Int): List<FoodDefinition> = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from("food_definition")
            where("user_id_owner")
            isEqualTo(userId)
            and("type")
            isEqualTo(1)
            and("deleted")
            isEqualTo(0)
            and("reported")
            isNull()
        }.build()
        // Returns an empty list, not null, when the user owns no matching rows.
        SelectDatabaseOperation(query).execute().mapToList(foodDefinitionMapper)
    }
}
