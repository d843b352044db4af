package velrato.android.virtuagym.domain.db.notification

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

class NotificationDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the server's notifications in place of the stored ones. A stored notification whose
     * read or seen state was not sent yet (dirty) is kept as it is. Gives the count stored.
     */
    fun replaceNotifications(notifications: List<Notification>): Int {
        val mapper = NotificationMapper()
        val database = CommonInjector.getApplicationComponent().getDatabase()
        database.beginTransaction()
        try {
            database.delete(NotificationTable.TABLE_NAME, "dirty = ?", arrayOf("0"))
            val count = notifications.count {
                database.insertWithOnConflict(NotificationTable.TABLE_NAME, null, mapper.toContentValues(it), SQLiteDatabase.CONFLICT_IGNORE) >= 0
            }
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }
}
