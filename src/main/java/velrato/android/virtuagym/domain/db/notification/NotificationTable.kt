/*
 * Defines the notification table schema through DatabaseUtils' builder; NotificationMapper writes
 * and reads its rows.
 */
package velrato.android.virtuagym.domain.db.notification

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The notifications of the notification center; dirty marks a read or seen state not sent yet.
 */
class NotificationTable : DatabaseTable {

    /**
     * id is unique, which the replace and ignore conflict strategies of the notification writers
     * rely on. timestamp holds milliseconds and is indexed. is_read, is_seen and dirty default to
     * 0, so a row inserted without them is unread, unseen and clean.
     */
    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("type")
            .addColumn("text")
            .addColumn("author_image_url")
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER).indexed()
            .addConstrainedColumn("is_read", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("is_seen", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    /**
     * Does nothing at any version, so an existing table keeps the columns it was created with.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "notification"
    }
}
