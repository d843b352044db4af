/*
 * Builds the discover list in two steps. A raw query picks the remote ids of eligible plan
 * definitions, then the repository loads those plans, which are mapped to list rows. The query
 * runs lazily inside fromCallable, so nothing touches the database until the Single is subscribed.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.model

import rx.Single
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.activity_core.domain.db.plandefinition.UnusedPlanDefinitionRepository
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper
import javax.inject.Inject

/**
 * The workouts to discover: the stored club and platform workouts (as the club's features allow)
 * that the user has not scheduled yet, as compact rows.
 */
class DiscoverWorkoutsInteractor @Inject constructor() {

    @Inject lateinit var repository: UnusedPlanDefinitionRepository
    @Inject lateinit var mapper: WorkoutPreviewListItemMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    fun retrieveWorkouts(limit: Int): Single<List<ListItem>> =
        Single.fromCallable { findPlanIds(limit) }
            // The repository orders by the ids it gets, so it is asked only when there are some.
            .flatMap { if (it.isEmpty()) Single.just(emptyList<PlanDefinition>()) else repository.getUnusedPlanDefinitions(it) }
            .map { plans -> plans.map<_, ListItem> { mapper.map(it) } }

    /** Remote ids of the listable workouts, comma-separated, in their order. */
    private fun findPlanIds(limit: Int): String {
        val conditions = ArrayList<String>()
        val arguments = ArrayList<String>()
        // Platform workouts are the rows with no club id; club workouts need both the feature and
        // a club membership. A club member with both features gets (clubid IS NULL OR clubid = ?),
        // with their club id as the only argument.
        if (clubFeatures.hasPlatformPlans) conditions.add("clubid IS NULL")
        if (clubFeatures.hasClubPlans && userDetails.isClubMember()) {
            conditions.add("clubid = ?")
            arguments.add(userDetails.getClubId().toString())
        }
        // With neither source allowed the result is an empty string, which retrieveWorkouts
        // answers with an empty list without calling the repository.
        if (conditions.isEmpty()) return ""
        // limit is an Int and is written into the SQL directly, while the club id goes through a
        // bound argument. Custom, deleted and id-less plans are excluded, and ord, then name, fix
        // the order.
        val sql = "SELECT planid FROM ${PlanDefinitionTable.TABLE_NAME} WHERE deleted = 0 AND is_custom = 0 " +
            "AND planid IS NOT NULL AND (${conditions.joinToString(" OR ")}) ORDER BY ord ASC, name ASC LIMIT $limit"
        val cursor = SelectDatabaseOperation(SqlQueryBuilder.SqlQuery(sql, arguments.toTypedArray())).execute()
        val ids = ArrayList<Long>()
        // The cursor is closed in finally even if reading a row throws.
        try {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0))
        } finally {
            cursor.close()
        }
        // For ids 12, 7 and 30 the result is "12,7,30"; no rows give an empty string.
        return ids.joinToString(",")
    }
}
