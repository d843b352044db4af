/*
 * Replaces all stored group rows through the DataMapper base's replaceRows with no where clause,
 * so unlike club events no row is kept; a fresh GroupMapper builds each row from raw JSON.
 */
package velrato.android.virtuagym.domain.db.group

import org.json.JSONObject
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.group.GroupTable
import velrato.android.common.domain.model.group.GroupMapper
import javax.inject.Inject

class GroupDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the user's groups in place of the stored ones, so a group the user left is gone.
     * Gives the count stored.
     */
    fun replaceGroups(groups: List<JSONObject>): Int = GroupMapper().let { mapper ->
        replaceRows(GroupTable.TABLE_NAME, null, null, groups.map { mapper.toContentValues(it) })
    }
}
