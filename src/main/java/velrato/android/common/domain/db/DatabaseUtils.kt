/*
 * Helpers for running SQL and building schemas. TableBuilder collects columns, per-column
 * constraints and index requests in insertion order. Its createTable emits one "create table"
 * statement, then creates the indexes through createIndex. Index names follow the pattern
 * table_idxN. addIndexes picks N by counting the named indexes the table already has in
 * sqlite_master.
 */
package velrato.android.common.domain.db

import android.database.sqlite.SQLiteDatabase
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object DatabaseUtils : android.database.DatabaseUtils() {

    /**
     * Executes the statement and returns true if it failed.
     */
    @JvmStatic fun tryExecSql(sqLiteDatabase: SQLiteDatabase, s: String): Boolean {
        // Any exception is swallowed and reported as true. A caller can try a statement whose
        // failure is acceptable without aborting the rest of its work.
        return try {
            sqLiteDatabase.execSQL(s)
            false
        } catch (e: Exception) {
            true
        }

    }

    /**
     * For example, table "banner", number 2 and columns valid_from, valid_till give "create index
     * banner_idx2 on banner (valid_from,valid_till)". execSQL throws if that index name already
     * exists.
     */
    fun createIndex(database: SQLiteDatabase, tableName: String, indexNumber: Int, vararg columns: String) {
        val sb = StringBuilder(64)
                .append("create index ").append(tableName).append("_idx").append(indexNumber).append(" on ").append(tableName).append(" (")
        for (i in columns.indices) {
            if (i > 0) {
                sb.append(',')
            }
            sb.append(columns[i])
        }
        sb.append(')')
        execStatements(database, sb.toString())
    }

    fun addIndexes(db: SQLiteDatabase, tablename: String, vararg args: String) {
        // The next number comes from the count of existing named indexes. Two existing indexes
        // yield table_idx2.
        createIndex(db, tablename, getIndexNames(db, tablename).size, *args)
    }

    fun dropIndexes(sqLiteDatabase: SQLiteDatabase) {
        // Works only on the actinst table. SQLite will not drop the sqlite_autoindex_ indexes that
        // back UNIQUE and PRIMARY KEY constraints, so these are skipped.
        val indexes = getIndexNames(sqLiteDatabase, "actinst")

        var i = 0
        val j = indexes.size
        while (i < j) {
            if (!indexes[i]!!.startsWith("sqlite_autoindex_")) {
                val dropSql = "DROP INDEX IF EXISTS " + indexes[i]
                sqLiteDatabase.execSQL(dropSql)
            }
            i++
        }
    }

    fun execStatements(sqLiteDatabase: SQLiteDatabase, vararg statements: String) {
        for (sql in statements) {
            sqLiteDatabase.execSQL(sql)
        }
    }

    fun getIndexNames(sqLiteDatabase: SQLiteDatabase, tablename: String): Array<String?> {
        val columns = arrayOf("name")
        // The condition sql is not null leaves out automatic indexes, whose sql column is null.
        // Results are sorted by name.
        val tablesCursor = sqLiteDatabase.query("sqlite_master", columns, "type='index' and tbl_name=? and sql is not null", arrayOf(tablename), null, null, "name")
        // The array is sized to the cursor's row count, so every slot is filled by the loop below.
        val names = arrayOfNulls<String>(tablesCursor.count)
        var i = 0
        while (tablesCursor.moveToNext()) {
            names[i] = tablesCursor.getString(0)
            i++
        }
        tablesCursor.close()
        return names
    }

    @JvmStatic fun createTableBuilder(db: SQLiteDatabase, tableName: String): TableBuilder {
        return TableBuilder(db, tableName)
    }

    fun dropTable(db: SQLiteDatabase, table: String) {
        db.execSQL("drop table if exists $table")
    }

    /**
     * Removes special characters from the query.
     */
    fun stripSpecialChars(query: String): String{
        // The listed punctuation, quotes included, is removed and letters and spaces are kept. For
        // example, "a'b, c?" becomes "ab c".
        return query.replace(Regex("[!@#$%^&*(),.?\":{}|<>']"), "")
    }

    @Suppress("MemberVisibilityCanPrivate", "unused")
    class TableBuilder(val database: SQLiteDatabase, val tableName: String) {
        /**
         * Remembers the most recently added column so that indexed() can apply to it.
         */
        private var lastColumn: String? = null

        /**
         * The map keeps insertion order, so columns appear in the create statement in the order
         * they were added.
         */
        val columns = LinkedHashMap<String, String>()
        private val constraints = LinkedHashMap<String, Array<out CONSTRAINT>>()
        private val indexes = ArrayList<Array<out String>>()

        @JvmOverloads
        fun addColumn(column: String, type: TYPE = TYPE.TEXT): TableBuilder {
            putColumn(column, type.toString())
            return this
        }

        fun addIdColumn(): TableBuilder {
            putColumn("_id", "integer primary key autoincrement")
            return this
        }

        /**
         * A repeated column name throws instead of silently replacing the earlier definition.
         */
        fun putColumn(column: String, definition: String): TableBuilder {
            if (columns.containsKey(column)) {
                throw IllegalArgumentException("Column '$column' already exists")
            }
            columns[column] = definition
            lastColumn = column
            return this
        }

        fun indexed(): TableBuilder {
            // Throws only when no column has been added yet. Otherwise it indexes the last column
            // added, even if other calls came in between.
            val f = lastColumn ?: throw IllegalArgumentException("indexed() can only be used right after adding a column")
            return addIndex(f)
        }

        fun addIndex(vararg columns: String): TableBuilder {
            indexes.add(columns)
            return this
        }

        fun createTable() {
            val statement = StringBuilder(128)
                    .append("create table ").append(tableName).append('(')

            // Starts as true, so the first column gets no leading comma and every later column is
            // preceded by one.
            val conditionalComma = AtomicBoolean(true)
            for ((column, value) in columns) {
                if (!conditionalComma.getAndSet(false)) {
                    statement.append(',')
                }

                statement.append(column).append(' ').append(value)

                if (this@TableBuilder.constraints.containsKey(column)) {
                    val cv = this@TableBuilder.constraints[column]!!
                    for (c in cv) {
                        when (c) {
                            CONSTRAINT.NOTNULL -> statement.append(" not null")
                            CONSTRAINT.PRIMARY_KEY -> statement.append(" primary key")
                            CONSTRAINT.UNIQUE -> statement.append(" unique")
                            CONSTRAINT.AUTOINCREMENT -> statement.append(" autoincrement")
                            // DEFAULT_ZERO expands to two clauses. A column of type integer with
                            // it reads "x integer not null default 0".
                            CONSTRAINT.DEFAULT_ZERO -> statement.append(" not null default 0")
                        }
                    }
                }
            }

            statement.append(')')

            execStatements(database, statement.toString())

            // Indexes are created after the table and numbered by the order they were requested,
            // starting at 0. The first request becomes table_idx0.
            var i = 0
            val j = indexes.size
            while (i < j) {
                createIndex(database, tableName, i, *indexes[i])
                i++
            }
        }

        /**
         * The constraints are stored before addColumn runs, and createTable appends them after the
         * column's type.
         */
        fun addConstrainedColumn(column: String, type: TYPE,
                                 vararg columnConstraints: CONSTRAINT): TableBuilder {
            constraints[column] = columnConstraints
            return this.addColumn(column, type)
        }
    }

    enum class TYPE {
        INTEGER,
        REAL,
        TEXT,
        BLOB;

        override fun toString(): String {
            // Lowercases with the English locale, so INTEGER always becomes "integer" in SQL
            // whatever the device language.
            return super.toString().toLowerCase(Locale.ENGLISH)
        }
    }

    @Suppress("unused")
    enum class CONSTRAINT {
        NOTNULL,
        AUTOINCREMENT,
        PRIMARY_KEY,
        UNIQUE,
        DEFAULT_ZERO
    }

    enum class PREDICATE {
        AND,
        OR
    }

    enum class ORDER {
        ASC,
        DESC
    }
}
