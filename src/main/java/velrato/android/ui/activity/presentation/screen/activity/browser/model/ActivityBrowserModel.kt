/*
 * Holds the browser's filter state, which the caller sets, and turns it into an
 * ActivityQueryBuilder for each load. loadPage maps rows through ActivityBrowserItemMapper.
 * loadEquipment builds its list from comma-separated key and name columns and marks the current
 * equipmentId. Both run their query synchronously through read, which always closes the cursor.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.model

import android.database.Cursor
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import javax.inject.Inject

/**
 * The filters of the activity browser and the queries they give: a page of activity definitions,
 * or the equipment the definitions need (for the equipment filter).
 */
class ActivityBrowserModel @Inject constructor() {

    @Inject
    lateinit var mapper: ActivityBrowserItemMapper

    var searchQuery: String? = null
    var muscleGroupId: String? = null

    /** "all_equipment" stands for no equipment filter. */
    var equipmentId: String = ALL_EQUIPMENT
    var levels: List<Difficulty> = emptyList()
    var gpsTrackableOnly = false
    var onlyOfTypeCardio = false

    /** 0 lists the activities of every club. */
    var clubId: Long = 0L

    /** The page (from 0) of definitions that match the filters, pageSize at most. */
    fun loadPage(page: Int, pageSize: Int): List<ActivityBrowserItem> {
        // The GPS-trackable mode changes the result type itself rather than adding a filter.
        val query = ActivityQueryBuilder(if (gpsTrackableOnly) ActivityQueryBuilder.ResultType.GPS_TRACKABLES else ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION)
        // A blank search counts as no search text.
        query.searchText = searchQuery?.takeIf { it.isNotBlank() }
        query.muscleKey = muscleGroupId
        // This is always a one-element set, and ALL_EQUIPMENT is passed to the builder unchanged.
        query.equipmentKeys = setOf(equipmentId)
        query.difficulties = levels
        query.onlyActivityType = onlyOfTypeCardio
        // A clubId of 0 or less becomes null.
        query.clubId = clubId.takeIf { it > 0 }
        query.pageNumber = page
        query.pageSize = pageSize
        return read(query) { mapper.fromCursor(it) }
    }

    /** Each equipment the definitions need once, by key, in the order found. */
    fun loadEquipment(): List<FilterEquipmentItem> {
        // This is a new builder with none of the filters set, so the equipment list ignores
        // search, muscle, level, club and GPS settings.
        val query = ActivityQueryBuilder(ActivityQueryBuilder.ResultType.EQUIPMENT_LIST_ACTIVITY_DEFINITION)
        val items = LinkedHashMap<String, FilterEquipmentItem>()
        read(query) { cursor ->
            val keys = CursorHelper.getString(cursor, "equipment_keys").orEmpty().split(",").map { it.trim() }
            val names = CursorHelper.getString(cursor, "equipment").orEmpty().split(",").map { it.trim() }
            keys.forEachIndexed { index, key ->
                if (key.isNotEmpty() && !items.containsKey(key)) {
                    // The pairing is the same as for muscle groups: the nth key takes the nth
                    // name, falling back to the key. The entry whose key equals equipmentId is
                    // marked selected.
                    items[key] = FilterEquipmentItem(key, names.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: key, key == equipmentId)
                }
            }
        }
        return items.values.toList()
    }

    private fun <T> read(query: ActivityQueryBuilder, map: (Cursor) -> T): List<T> {
        val cursor = RawDatabaseOperation(query.buildSql()).execute()
        val result = ArrayList<T>()
        try {
            // If map throws, the cursor is still closed and the exception propagates without
            // returning a partial list.
            while (cursor.moveToNext()) result.add(map(cursor))
        } finally {
            cursor.close()
        }
        return result
    }

    companion object {
        const val ALL_EQUIPMENT = "all_equipment"
    }
}
