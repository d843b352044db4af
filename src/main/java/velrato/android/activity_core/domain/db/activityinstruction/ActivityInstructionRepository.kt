/*
 * Reads the instruction rows of one definition, matched on its remote actdefid and ordered by ord,
 * into ActivityInstruction values; the cursor is closed when use exits.
 */
package velrato.android.activity_core.domain.db.activityinstruction

import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Reads the instruction steps of activity definitions, in their order. */
class ActivityInstructionRepository @Inject constructor() {

    /**
     * No rows give an empty list. The definition id comes from the argument, not the row, and a
     * NULL text becomes an empty string.
     */
    fun findByDefinitionId(definitionId: Int): List<ActivityInstruction> =
        CommonInjector.getApplicationComponent().getDatabase()
            .query(ActivityInstructionTable.TABLE_NAME, null, "actdefid = ?", arrayOf(definitionId.toString()), null, null, "ord")
            .use { cursor ->
                val instructions = ArrayList<ActivityInstruction>()
                while (cursor.moveToNext()) {
                    instructions.add(
                        ActivityInstruction(
                            definitionId,
                            CursorHelper.getInt(cursor, "ord"),
                            CursorHelper.getString(cursor, "text") ?: ""
                        )
                    )
                }
                instructions
            }
}
