/*
 * Creates member_permission, which MemberPermissionsDataMapper.deleteAll empties; hasPermission
 * reads the prefs, so rows here don't change its answer.
 */
package velrato.android.coaching.domain.db.permission

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The permissions (MemberPermissionsOption names) that the coach's member record holds in a club.
 */
class MemberPermissionsTable : DatabaseTable {

    /**
     * There is one row per permission, so a member holding three permissions has three rows;
     * club_id is indexed for lookups by club.
     */
    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(db, "member_permission")
            .addIdColumn()
            .addColumn("member_id", TYPE.INTEGER)
            .addColumn("club_id", TYPE.INTEGER).indexed()
            .addColumn("permission")
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}
}
