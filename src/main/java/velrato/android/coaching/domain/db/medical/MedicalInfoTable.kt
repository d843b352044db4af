/*
 * Creates medical_info: _id is the local id that MedicalInfoDataMapper updates and removes by,
 * medical_info_id is the server's id, and dirty and deleted mark changes not yet sent.
 */
package velrato.android.coaching.domain.db.medical

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The clients' medical info, by client user and club; type is a MedicalInfoType name.
 */
class MedicalInfoTable : DatabaseTable {

    /**
     * One index on user_id then club_id serves the repository's filter, which tests both columns.
     */
    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(db, "medical_info")
            .addIdColumn()
            .addColumn("medical_info_id", TYPE.INTEGER)
            .addColumn("user_id", TYPE.INTEGER)
            .addColumn("club_id", TYPE.INTEGER)
            .addColumn("type")
            .addColumn("value")
            .addColumn("dirty", TYPE.INTEGER)
            .addColumn("deleted", TYPE.INTEGER)
            .addIndex("user_id", "club_id")
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}
}
