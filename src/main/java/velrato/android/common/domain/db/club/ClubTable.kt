/*
 * Creates the club table from three parts: a unique, indexed, not-null id column, then a list of
 * INTEGER columns, then a list of columns added without a type. Upgrades change nothing.
 */
package velrato.android.common.domain.db.club

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER

/**
 * The user's clubs, by their cloud id; the columns carry the API's names (see ClubMapper).
 */
class ClubTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        val builder = DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE).indexed()
        // Each name in this list becomes an INTEGER column; a new numeric column is added by
        // putting its name here.
        for (column in listOf("created_at", "member_count", "max_members", "coach_count", "gps_accuracy", "currency_decimals", "active", "public")) {
            builder.addColumn(column, INTEGER)
        }
        for (column in listOf("url_id", "name", "image", "thumb", "background", "logo", "website", "domain", "email", "phone",
                "android_application_id", "ios_app_id", "opening_periods", "currency", "country_code", "city", "street_name", "postal_code",
                "region", "state", "house_number", "extra_address", "gps_location", "formatted_address", "lang", "timezone", "services",
                "description", "coach_membership", "qr_code_provider")) {
            builder.addColumn(column)
        }
        // Nothing is created until this call, after every column has been added to the builder.
        builder.createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club"
    }
}
