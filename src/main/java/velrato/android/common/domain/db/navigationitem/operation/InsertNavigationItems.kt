/*
 * Appends navigation items as new rows, one plain insert each, using a mapper that Dagger injects
 * while the object is being built.
 */
package velrato.android.common.domain.db.navigationitem.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.domain.model.club.navigationitem.NavigationItem
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertNavigationItems(items: List<NavigationItem>) : AsyncDatabaseListTransaction<NavigationItem>(items) {

    @Inject
    lateinit var navigationItemMapper: NavigationItemMapper

    /**
     * The DatabaseComponent fills navigationItemMapper here so that it is set before
     * executeForItem runs any insert.
     */
    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectNavigationItems(this)
    }

    /**
     * A plain insert never replaces a row, so the same item written twice gives two rows and
     * callers delete first; a failed insert returns -1, which counts as 0.
     */
    override fun executeForItem(item: NavigationItem): Int =
        if (database.insert(NavigationItemTable.TABLE_NAME, null, navigationItemMapper.toContentValues(item)) > 0) 1 else 0
}
