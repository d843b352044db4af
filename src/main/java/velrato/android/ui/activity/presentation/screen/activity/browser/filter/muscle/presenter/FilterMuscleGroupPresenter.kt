/*
 * Reads distinct lists of primary-muscle keys and names from non-deleted activitydef rows. It
 * splits each comma-separated pair by position and merges the results into one list keyed by
 * muscle key. The query runs synchronously, and the filter sheet calls this method on the IO
 * dispatcher. An empty table gives an empty list.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter

import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import javax.inject.Inject

/** The muscle groups the stored activity definitions train first, by key with their shown names. */
class FilterMuscleGroupPresenter @Inject constructor() {

    class MuscleGroup(val id: String, val name: String)

    /** Each primary muscle group once, in name order. */
    fun loadMuscleGroups(): List<MuscleGroup> {
        val builder = SqlQueryBuilder()
        builder.select("DISTINCT musc_prim_keys", "musc_prim")
        builder.from("activitydef")
        builder.where("deleted")
        builder.isEqualTo(0)
        val cursor = SelectDatabaseOperation(builder.build()).execute()
        val groups = LinkedHashMap<String, MuscleGroup>()
        try {
            while (cursor.moveToNext()) {
                val keys = CursorHelper.getString(cursor, "musc_prim_keys").orEmpty().split(",").map { it.trim() }
                val names = CursorHelper.getString(cursor, "musc_prim").orEmpty().split(",").map { it.trim() }
                keys.forEachIndexed { index, key ->
                    if (key.isNotEmpty() && !groups.containsKey(key)) {
                        // The nth key takes the nth name, or itself if that name is missing or
                        // empty: keys "a,b" with names "Chest" give a→Chest and b→b. A key seen
                        // again keeps its first name.
                        groups[key] = MuscleGroup(key, names.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: key)
                    }
                }
            }
        } finally {
            cursor.close()
        }
        return groups.values.sortedBy { it.name }
    }
}
