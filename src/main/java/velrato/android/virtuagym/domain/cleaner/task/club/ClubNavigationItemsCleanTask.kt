/*
 * Empties the navigation item table through NavigationItemDataMapper.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import javax.inject.Inject

/**
 * Removes the navigation items of the clubs.
 */
class ClubNavigationItemsCleanTask @Inject constructor() {

    @Inject
    lateinit var navigationItemDataMapper: NavigationItemDataMapper

    /**
     * No filter: all rows are deleted, and deleteAll's result is returned.
     */
    fun clean(): Int = navigationItemDataMapper.deleteAll(NavigationItemTable.TABLE_NAME)
}
