/*
 * Creates the club member table, with club_id indexed, and names its columns in constants that
 * ClubMemberInteractor and ClubMemberRepository use in their SQL.
 */
package velrato.android.common.domain.db.clubmember

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The user's member records, one per club.
 */
class ClubMemberTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(db, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn(COLUMN_MEMBER_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addConstrainedColumn(COLUMN_CLUB_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL).indexed()
            .addConstrainedColumn(COLUMN_USER_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club_member"
        const val COLUMN_MEMBER_ID = "member_id"
        const val COLUMN_CLUB_ID = "club_id"
        const val COLUMN_USER_ID = "user_id"
    }
}
