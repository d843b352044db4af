/*
 * Reads from the plan table the plans that are not deleted, whose remote ids are given and that no
 * live plan instance points at by local id. The query runs inside Single.fromCallable, so nothing
 * touches the database until the Single is subscribed.
 */
package velrato.android.activity_core.domain.db.plandefinition

import rx.Single
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapToList
import velrato.android.common.data.Mapper
import javax.inject.Inject

/** The stored workouts that the user has not scheduled yet (no plan instance of theirs uses them). */
class UnusedPlanDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    /**
     * The unused, not deleted workouts among those with the given remote ids (comma-separated,
     * e.g. "7,3,9"), in the order of the ids.
     */
    fun getUnusedPlanDefinitions(planIds: String): Single<List<PlanDefinition>> = Single.fromCallable {
        // Blank items are dropped: "7, ,3," gives ["7", "3"], and an input with no ids returns an
        // empty list without querying.
        val ids = planIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (ids.isEmpty()) return@fromCallable emptyList<PlanDefinition>()
        // One ? placeholder per id keeps the ids as bound arguments: "7,3" becomes planid IN (?,?)
        // with args ["7", "3"]. The IS NOT NULL filter matters because NOT IN against a subquery
        // that yields a NULL matches no row at all.
        val sql = "SELECT * FROM ${PlanDefinitionTable.TABLE_NAME} WHERE planid IN (${ids.joinToString(",") { "?" }}) AND deleted = 0 " +
            "AND _id NOT IN (SELECT local_plan_definition_id FROM ${PlanInstanceTable.TABLE_NAME} " +
            "WHERE deleted = 0 AND local_plan_definition_id IS NOT NULL)"
        val cursor = SelectDatabaseOperation(SqlQueryBuilder.SqlQuery(sql, ids.toTypedArray())).execute()
        try {
            cursor.mapToList(object : Mapper.CursorMapper<PlanDefinition> {
                override fun fromCursor(cursor: android.database.Cursor) = planDefinitionMapper.fromCursor(cursor)
            })
        } finally {
            // The cursor is closed in finally, so it is released even when mapping a row throws.
            cursor.close()
        }
    }.map(PlanDefinitionCallFunction(this, planIds, 0)).map {
        @Suppress("UNCHECKED_CAST")
        it as List<PlanDefinition>
    }
}
