/*
 * Null-tolerant reads by column name, for the entity mappers. Each read looks up the column index
 * again on every call and falls back to a default instead of throwing, so a mapper can share one
 * method across selects with different column lists.
 */
package velrato.android.common.data.db

import android.database.Cursor

/**
 * Reads a row's column by name; a column missing from the cursor or holding NULL gives null,
 * 0 or false.
 */
class CursorHelper {

    companion object {

        @JvmStatic
        fun getString(cursor: Cursor, column: String): String? {
            // getColumnIndex returns -1 when the cursor lacks the column, for example one left out
            // of a select list.
            val index = cursor.getColumnIndex(column)
            return if (index == -1 || cursor.isNull(index)) null else cursor.getString(index)
        }

        @JvmStatic
        fun getLong(cursor: Cursor, column: String): Long {
            val index = cursor.getColumnIndex(column)
            return if (index == -1 || cursor.isNull(index)) 0L else cursor.getLong(index)
        }

        @JvmStatic
        fun getInt(cursor: Cursor, column: String): Int {
            val index = cursor.getColumnIndex(column)
            return if (index == -1 || cursor.isNull(index)) 0 else cursor.getInt(index)
        }

        @JvmStatic
        fun getDouble(cursor: Cursor, column: String): Double {
            val index = cursor.getColumnIndex(column)
            return if (index == -1 || cursor.isNull(index)) 0.0 else cursor.getDouble(index)
        }

        /**
         * Read as a double and then narrowed, so a NULL or missing column gives 0f.
         */
        @JvmStatic
        fun getFloat(cursor: Cursor, column: String): Float = getDouble(cursor, column).toFloat()

        /**
         * Stored as an integer: any nonzero value, such as 2 or -1, reads as true.
         */
        @JvmStatic
        fun getBoolean(cursor: Cursor, column: String): Boolean = getInt(cursor, column) != 0
    }
}
