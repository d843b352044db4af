/*
 * Reads activity definitions from the local database on the IO dispatcher and maps the first
 * twenty rows at most into ActivityBrowserItems. The SQL comes from ActivityQueryBuilder, with an
 * equipment key and class exclusion, and the companion key names where the presenter stores the
 * last load time.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.model

import android.database.Cursor
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.math.min

class ActivitiesExploreItemInteractor @Inject constructor() {

    @Inject lateinit var mapper: ActivityBrowserItemMapper

    suspend fun getActivities(): List<ActivityBrowserItem> = withContext(Dispatchers.IO) {
        val query = ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION)
        query.equipmentKeys = setOf("all_equipment")
        query.excludeClasses = true
        val sqlOperation: AsyncDatabaseOperation<Cursor> = RawDatabaseOperation(query.buildSql())
        val cursor = sqlOperation.execute()

        val items = ArrayList<ActivityBrowserItem>()

        val cursorCount = cursor.count
        if (cursorCount > 0) {
            val defaultAmount = 20 // Show 20 at max.
            // With 35 rows takeAmount is 20; with 7 rows it is 7, so moveToPosition never passes
            // the last row.
            val takeAmount = min(cursorCount, defaultAmount)

            for (i in (0 until cursorCount).toList().take(takeAmount)) {
                // A row that fails to map is logged and skipped, so one bad row shortens the list
                // instead of failing the load.
                try {
                    cursor.moveToPosition(i)
                    val item = mapper.fromCursor(cursor)
                    items.add(item)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }

        cursor.close()
        return@withContext items
    }

    companion object {

        const val PREFERENCES_KEY_ACTIVITIES_EXPLORE_LOADED_TIMESTAMP = "timestamp_activities_explore_loaded"
    }
}
