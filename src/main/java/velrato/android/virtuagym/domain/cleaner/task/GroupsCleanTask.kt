/*
 * Empties the stored group table through GroupDataMapper.
 */
package velrato.android.virtuagym.domain.cleaner.task

import velrato.android.common.domain.db.group.GroupTable
import velrato.android.virtuagym.domain.db.group.GroupDataMapper
import javax.inject.Inject

/**
 * Removes the stored groups.
 */
class GroupsCleanTask @Inject constructor() {

    @Inject
    lateinit var groupDataMapper: GroupDataMapper

    /**
     * Removes all rows and returns deleteAll's result.
     */
    fun clean(): Int = groupDataMapper.deleteAll(GroupTable.TABLE_NAME)
}
