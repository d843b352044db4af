/*
 * Turns a cursor of equipment rows into the option list for an equipment filter: fixed options
 * come first, then each distinct equipment found in the rows, sorted by name. The keys it emits,
 * including the fixed without_equipment and all_equipment ones, are the values
 * ActivityQueryBuilder reads from equipmentKeys.
 */
package velrato.android.ui.activity.domain.model.equipmentfilter

import android.content.Context
import android.database.Cursor
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipment
import velrato.android.activity_core.domain.model.activitydefinition.ActivityEquipmentMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.functions.Func1

class MapCursorToEquipmentItems(
    private val context: Context
) : Func1<Cursor, List<FilterEquipmentItem>> {

    private val equipmentColumn = "equipment"
    private val equipmentKeysColumn = "equipment_keys"
    /**
     * With these two flags, only the without-equipment option is put at the front of the list.
     */
    private val includeAllEquipment = false
    private val includeNoEquipment = true

    private val equipmentMapper = ActivityEquipmentMapper()

    override fun call(cursor: Cursor): List<FilterEquipmentItem> {
        val result = mutableListOf<FilterEquipmentItem>()

        if (includeAllEquipment) {
            result.add(
                FilterEquipmentItem(
                    "all_equipment",
                    context.getString(R.string.filter_option_all_equipment)
                )
            )
        }

        if (includeNoEquipment) {
            result.add(
                FilterEquipmentItem(
                    "without_equipment",
                    context.getString(R.string.filter_option_equipment_none)
                )
            )
        }

        // A linked set keeps one entry per equipment that repeats across rows, as decided by
        // ActivityEquipment equality.
        val activityEquipmentList = linkedSetOf<ActivityEquipment>()

        // Reads from the cursor's current position onward; a fresh cursor starts before the first
        // row.
        while (cursor.moveToNext()) {
            val equipmentString = CursorHelper.getString(cursor, equipmentColumn)
            val equipmentKeys = CursorHelper.getString(cursor, equipmentKeysColumn)
            activityEquipmentList.addAll(equipmentMapper.map(equipmentString, equipmentKeys))
        }
        // Closes the cursor it was given, so the caller must not use it afterwards.
        cursor.close()

        activityEquipmentList.toList().sortedBy { it.name }.forEach { equipment ->
            result.add(
                FilterEquipmentItem(
                    equipment.key,
                    equipment.name
                )
            )
        }

        return result
    }
}
