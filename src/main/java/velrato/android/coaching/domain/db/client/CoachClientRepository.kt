/*
 * Reads coach client rows from the coach_client table and turns each cursor row into a CoachClient
 * through the injected mapper. The suspend lookups switch to Dispatchers.IO and run a
 * SelectDatabaseOperation on a built query, while findSelected returns an RxJava Single instead.
 * The selected client is known only by a local member id kept in app preferences, which
 * findSelectedAsync, findSelected and the column getters read before querying by _id. Text search
 * builds its own WHERE and ORDER BY clauses to rank name matches.
 */
package velrato.android.coaching.domain.db.client

import android.database.Cursor
import com.google.android.gms.internal.mlkit_vision_common.a_2
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.coaching.domain.model.client.CoachClientMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.extensions.mapToList
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single

class CoachClientRepository @Inject constructor() : Repository<Any>() {

    /**
     * Set by field injection after construction, and every query method maps through it, so
     * calling one before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mapper: CoachClientMapper

    /**
     * The result of a_2.u(query) is mapped row by row into CoachClient values by
     * MapCursorToEntitiesFunction, using the same mapper as the suspend methods.
     */
    fun queryCoachClients(query: SqlQueryBuilder.SqlQuery): Single<List<CoachClient>> {
        return a_2.u(query)
            .map(MapCursorToEntitiesFunction(mapper))
    }

    // Assumes no duplicate local IDs
    suspend fun findByLocalMemberId(localId: Long): CoachClient? {
        return withContext(Dispatchers.IO) {
            val builder = a_2.e()
            builder.from("coach_client")
            builder.where("_id")
            builder.isEqualTo(localId)
            val cursor = SelectDatabaseOperation(builder.build()).execute()
            // Only the first mapped row is kept, and the result is null when the cursor is empty.
            cursor.mapToList(mapper).firstOrNull()
        }
    }

    // Assumes no duplicate local IDs
    suspend fun findByLocalUserId(localUserId: Long): CoachClient? {
        return withContext(Dispatchers.IO) {
            val builder = a_2.e()
            builder.from("coach_client")
            builder.where("user_id")
            builder.isEqualTo(localUserId)
            val cursor = SelectDatabaseOperation(builder.build()).execute()
            cursor.mapToList(mapper).firstOrNull()
        }
    }

    suspend fun findByQueryForClubAsync(clubId: Long, query: String?, offset: Int, limit: Int): List<CoachClient> {
        return withContext(Dispatchers.IO) {
            // A null query is treated as empty text, and an empty string splits into one empty
            // part whose '%%' patterns match every row with a non-null name.
            val eqQuery = DatabaseUtils.stripSpecialChars(query ?: "")
            val builder = a_2.e()
            builder.from("coach_client")

            // Single quotes are doubled so that each part stays inside its SQL string literal, so
            // O'Neil becomes O''Neil.
            val eqQueryParts = eqQuery.split(" ").map { part -> part.replace("'", "''") }

            var where = " WHERE ("
            eqQueryParts.forEachIndexed { index, part ->
                if (index > 0) {
                    where += "OR "
                }
                where += "(firstname LIKE '%" + part + "%' OR lastname LIKE '%" + part + "%') "
            }
            // The OR group is closed in parentheses so that the club_id condition added next
            // applies to every name match, not only to the last one.
            builder.append("$where)")
            builder.and("club_id")
            builder.isEqualTo(clubId)

            // Ranks full-name matches (in either order) above single-part matches, earlier parts first
            var orderBy = "CASE"
            // For "anna smith", rows with firstname anna% and lastname smith% rank 4, and rows
            // with smith%/anna% rank 3. A prefix match on anna ranks 2 and one on smith ranks 1.
            // Only the first two parts form pairs, and CASE takes the first WHEN that matches.
            // Rows that match only inside a name get NULL, which DESC sorts last in SQLite.
            if (eqQueryParts.size > 1) {
                orderBy += " WHEN firstname LIKE '" + eqQueryParts[0] + "%' AND lastname LIKE '" + eqQueryParts[1] +
                    "%' THEN " + (eqQueryParts.size + 2)
                orderBy += " WHEN firstname LIKE '" + eqQueryParts[1] + "%' AND lastname LIKE '" + eqQueryParts[0] +
                    "%' THEN " + (eqQueryParts.size + 1)
            }
            eqQueryParts.forEachIndexed { index, part ->
                orderBy += " WHEN firstname LIKE '" + part + "%' OR lastname LIKE '" + part + "%' THEN " +
                    (eqQueryParts.size - index)
            }
            // Rows with the same rank are ordered alphabetically by first name, ignoring case.
            builder.orderBy(orderBy + " END DESC", "firstname COLLATE NOCASE ASC")
            builder.limit(limit)
            // OFFSET is appended after the LIMIT clause because SQLite accepts it only when it
            // follows LIMIT.
            builder.append(" OFFSET " + offset)

            val cursor = SelectDatabaseOperation(builder.build()).execute()
            cursor.mapToList(mapper)
        }
    }

    suspend fun sumCoachClientsForClub(clubId: Long): Int {
        return withContext(Dispatchers.IO) {
            val builder = a_2.e()
            builder.from("coach_client")
            builder.where("club_id")
            builder.isEqualTo(clubId)
            val operation: AsyncDatabaseOperation<Cursor> = SelectDatabaseOperation(builder.build())
            // Counts matching rows by running the full select and reading the cursor's row count.
            operation.execute().count
        }
    }

    suspend fun findSelectedAsync(): CoachClient? {
        return withContext(Dispatchers.IO) {
            // The preference defaults to 0 when no client was selected, and the lookup then
            // searches for _id 0.
            val localMemberId = getSelectedLocalMemberId()
            findByLocalMemberId(localMemberId)
        }
    }

    suspend fun findAllForClub(clubId: Long): List<CoachClient> {
        return withContext(Dispatchers.IO) {
            val builder = a_2.e()
            builder.from("coach_client")
            builder.where("club_id")
            builder.isEqualTo(clubId)
            val cursor = SelectDatabaseOperation(builder.build()).execute()
            cursor.mapToList(mapper)
        }
    }

    fun findSelected(): Single<CoachClient> {
        Logger.debug("Find selected coach client : local member id : " + getSelectedLocalMemberId(), null)
        Logger.debug("Find selected coach client : remote member id: " + getSelectedMemberId(), null)
        val builder = SqlQueryBuilder()
        builder.asQuery()
        builder.from("coach_client")
        builder.where("_id")
        builder.isEqualTo(getSelectedLocalMemberId())
        // first() throws NoSuchElementException when no row matches, so the Single signals an
        // error instead of emitting a client.
        return queryCoachClients(builder.build())
            .map { clients -> clients.first() }
    }

    fun getSelectedMemberId(): Long {
        // Returns 0 when this preference key was never written.
        return VelratoAppBase.prefs.getLong(SETTINGS_SELECTED_MEMBER_ID, 0L)
    }

    fun getSelectedLocalMemberId(): Long {
        return VelratoAppBase.prefs.getLong(SETTINGS_SELECTED_LOCAL_MEMBER_ID, 0L)
    }

    /** The user id of the selected client; 0 when no client is selected. */
    fun getClientUserId(): Long = selectedClientColumn("user_id")

    /** The club of the selected client; 0 when no client is selected. */
    fun getClientClubId(): Long = selectedClientColumn("club_id")

    private fun selectedClientColumn(column: String): Long {
        val builder = a_2.e()
        builder.from("coach_client")
        builder.where("_id")
        builder.isEqualTo(getSelectedLocalMemberId())
        // use closes the cursor afterwards, and moveToFirst returns false on an empty result,
        // which gives 0.
        return SelectDatabaseOperation(builder.build()).execute().use { cursor ->
            if (cursor.moveToFirst()) CursorHelper.getLong(cursor, column) else 0L
        }
    }

    companion object {
        /**
         * The getters read the stored selection under these keys, so renaming a key stops them
         * from finding values saved under the old name.
         */
        private const val SETTINGS_SELECTED_LOCAL_MEMBER_ID = "selected_coach_client.local_member_id"
        private const val SETTINGS_SELECTED_MEMBER_ID = "selected_coach_client.member_id"
    }
}
