/*
 * Replaces the notification rows through the DataMapper base's replaceRows, scoped to dirty = 0
 * and with CONFLICT_IGNORE as the conflict strategy passed on.
 */
package velrato.android.virtuagym.domain.db.notification

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.DataMapper
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

/**
 * Because id is unique, an incoming notification whose id matches a kept dirty row is ignored
 * under CONFLICT_IGNORE and does not overwrite the unsent state.
 */
class NotificationDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the server's notifications in place of the stored ones. A stored notification whose
     * read or seen state was not sent yet (dirty) is kept as it is. Gives the count stored.
     */
    fun replaceNotifications(notifications: List<Notification>): Int = NotificationMapper().let { mapper ->
        replaceRows(NotificationTable.TABLE_NAME, whereClause("dirty", 0), whereArgs(0), notifications.map { mapper.toContentValues(it) }, SQLiteDatabase.CONFLICT_IGNORE)
    }
}
