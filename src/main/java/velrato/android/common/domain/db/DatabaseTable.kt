/*
 * createTable builds the table from scratch, while upgradeTable gets a version number to bring the
 * existing table up to.
 */
package velrato.android.common.domain.db

import android.database.sqlite.SQLiteDatabase

/**
 * A table of the app's database: DatabaseHelper creates it and upgrades it to each tables version.
 */
interface DatabaseTable {

    fun createTable(db: SQLiteDatabase)

    fun upgradeTable(db: SQLiteDatabase, version: Int)
}
