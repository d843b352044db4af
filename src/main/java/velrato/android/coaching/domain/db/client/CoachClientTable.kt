/*
 * Creates the SQLite table behind CoachClient rows. Its _id is the client's localMemberId:
 * InsertCoachClient stores the new row id there, and UpdateCoachClient selects by it. member_id,
 * user_id and club_id each get their own index, so a lookup by any one of them needs no full scan.
 */
package velrato.android.coaching.domain.db.client

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The coach's clients; timestamps are in seconds, flags 0 or 1.
 */
class CoachClientTable : DatabaseTable {

    /**
     * Every key that CoachClientMapper.toContentValues puts must be a column here, or SQLite
     * rejects the insert or update with a no-such-column error, so a field added to the mapper
     * needs its column added here too.
     */
    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(db, TABLE_NAME)
            .addIdColumn()
            .addColumn("member_id", TYPE.INTEGER).indexed()
            .addColumn("user_id", TYPE.INTEGER).indexed()
            .addColumn("club_id", TYPE.INTEGER).indexed()
            .addColumn("coach_id", TYPE.INTEGER)
            .addColumn("goal_id", TYPE.INTEGER)
            .addColumn("firstname")
            .addColumn("lastname")
            .addColumn("email")
            .addColumn("phone")
            .addColumn("picture")
            .addColumn("birthdate")
            .addColumn("locale")
            .addColumn("gender")
            .addColumn("street")
            .addColumn("extra")
            .addColumn("zip")
            .addColumn("city")
            .addColumn("country_code")
            .addColumn("account_no")
            .addColumn("account_holder")
            .addColumn("account_location")
            .addColumn("bic")
            .addColumn("weight", TYPE.REAL)
            .addColumn("target_weight", TYPE.REAL)
            .addColumn("target_bodyfat", TYPE.REAL)
            .addColumn("target_date", TYPE.INTEGER)
            .addColumn("max_heart_rate", TYPE.INTEGER)
            .addColumn("pro", TYPE.INTEGER)
            .addColumn("pro_start", TYPE.INTEGER)
            .addColumn("pro_end", TYPE.INTEGER)
            .addColumn("local", TYPE.INTEGER)
            .addColumn("dirty", TYPE.INTEGER)
            .addColumn("enabled", TYPE.INTEGER)
            .addColumn("enabled_timestamp", TYPE.INTEGER)
            .addColumn("user_activation_pending", TYPE.INTEGER)
            .addColumn("health_clinic_reference")
            .addColumn("created", TYPE.INTEGER)
            .addColumn("updated", TYPE.INTEGER)
            .addColumn("deleted", TYPE.INTEGER)
            .createTable()
    }

    /**
     * Ignores the version and changes nothing, so the columns createTable lists are the whole
     * schema this class applies.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        /**
         * It is a const, so InsertCoachClient and UpdateCoachClient can name the table without an
         * instance of this class.
         */
        const val TABLE_NAME = "coach_client"
    }
}
