/*
 * Keeps each club's stored navigation in step with a new list by deleting the club's rows and then
 * inserting the items again.
 */
package velrato.android.common.domain.db.navigationitem

import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems
import velrato.android.common.domain.model.club.navigationitem.NavigationItem
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class NavigationItemDataMapper @Inject constructor() : DataMapper() {

    /**
     * Replaces the stored navigation of the club with the given items.
     */
    fun replace(clubId: Long, items: List<NavigationItem>): Int {
        // All of the club's rows go first, so an item missing from the new list disappears too;
        // this delete and the insert below are separate calls.
        CommonInjector.getApplicationComponent().getDatabase().delete(NavigationItemTable.TABLE_NAME, whereClause("club_id", clubId), whereArgs(clubId))
        // An empty list leaves the club with no navigation rows at all.
        return InsertNavigationItems(items).execute()
    }
}
