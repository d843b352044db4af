/*
 * Keeps the SQLite schema current by tracking two version numbers: the SQLite database version
 * given to SQLiteOpenHelper, and a separate tables version stored in app preferences. A fresh
 * install creates every table and records the current tables version. An upgrade first creates the
 * tables added in each skipped database version. It then runs every older table through each
 * missing tables-version step and saves the step reached after each one.
 */
package velrato.android.common.domain.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger

/**
 * Creates all database tables and upgrades them when the database version or the tables version increases.
 */
abstract class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * All tables of the database.
     */
    abstract val tables: List<DatabaseTable>

    /**
     * Creates the tables that were added in the given database version and returns them.
     */
    abstract fun createTablesForVersion(db: SQLiteDatabase, tableVersion: Int): List<DatabaseTable>

    /**
     * Runs only for a database with no tables yet. It builds every table in one transaction, then
     * stores the current tables version so later upgrades start from this schema.
     */
    final override fun onCreate(db: SQLiteDatabase) {

        db.beginTransaction()

        for (table in tables) {
            Logger.d("creating table " + table.javaClass.simpleName)
            table.createTable(db)
        }

        // Marking the transaction successful before ending it is what commits the creates; ending
        // it without this mark rolls them back.
        db.setTransactionSuccessful()
        db.endTransaction()

        // Store the Table Version
        VelratoAppBase.prefs.putInt("database_tables_version", DatabaseHelper.DATABASE_TABLES_VERSION)
    }

    /**
     * Reads 0 when nothing was ever stored, so such a database is upgraded through every
     * tables-version step from 1.
     */
    val tablesVersion: Int get() = VelratoAppBase.prefs.getInt("database_tables_version", 0)

    /**
     * SQLiteOpenHelper calls this when the stored database version is below DATABASE_VERSION.
     * Upgrade steps are applied only when the version rises.
     */
    override fun onUpgrade(db: SQLiteDatabase, currentVersion: Int, newVersion: Int) {
        Logger.d("onUpgrade: currentVersion : $currentVersion | newVersion : $newVersion")
        Logger.d("onUpgrade: currentTablesVersion : $tablesVersion | newTablesVersion : $DATABASE_TABLES_VERSION")

        // Versions have increased: create the tables of every version in between our old and current version
        if (newVersion > currentVersion) {
            // create newly added tables
            val addedTables = ArrayList<DatabaseTable>()
            // Each skipped version is handled once. For example, currentVersion 136 and newVersion
            // 138 call createTablesForVersion for 137 and then 138.
            for (version in currentVersion..newVersion - 1) {
                Logger.d("onUpgrade: creating tables for version ${version + 1}")
                addedTables.addAll(createTablesForVersion(db, version + 1))
            }

            // Only upgrade the tables if the stored tablesVersion is lower than the current one
            val oldTablesVersion = tablesVersion
            // The tables version is checked apart from the database version, so the table upgrades
            // run only when the stored value is behind.
            if (DATABASE_TABLES_VERSION > oldTablesVersion) {
                Logger.d("onUpgrade: start upgrading to tablesVersion : " + DATABASE_TABLES_VERSION)

                // Upgrade every existing table through all tableVersions
                for (tableVersion in oldTablesVersion..DATABASE_TABLES_VERSION - 1) {
                    Logger.d("onUpgrade: upgrade to tableVersion : " + (tableVersion + 1))

                    // The step is saved to preferences after each pass, so a run that stops
                    // partway resumes from the last finished step.
                    for (table in tables) {
                        // Tables just created already have the newest schema, so upgrading them
                        // again would apply changes twice.
                        if (addedTables.contains(table)) {
                            // don't upgrade tables that were added in this update
                            continue
                        }
                        Logger.d("onUpgrade: upgrading table ${table::class.java.simpleName} to version " + (tableVersion + 1))
                        table.upgradeTable(db, tableVersion + 1)
                    }

                    // Store the Table Version
                    VelratoAppBase.prefs.putInt("database_tables_version", tableVersion + 1)
                }

                Logger.d("onUpgrade: finished upgrading tablesVersion to : " + tablesVersion)
            }
        }
    }

    companion object {
        const val DATABASE_NAME = "virtuagym.db"
        /**
         * Raising DATABASE_VERSION triggers onUpgrade. Raising DATABASE_TABLES_VERSION in the same
         * release adds upgradeTable steps for the existing tables.
         */
        const val DATABASE_VERSION = 138

        /**
         * Current version of the table schemas
         */
        const val DATABASE_TABLES_VERSION = 138
    }
}
