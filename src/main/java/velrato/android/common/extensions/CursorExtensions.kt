/*
 * Turns the rows of a cursor into a list of mapped entities.
 */
package velrato.android.common.extensions

import android.database.Cursor
import velrato.android.common.data.Mapper

/**
 * Maps every row of the cursor and closes it.
 */
fun <Entity> Cursor.mapToList(mapper: Mapper.CursorMapper<Entity>): List<Entity> {
    use {
        val result = ArrayList<Entity>(count)
        // Reading starts after the cursor's current position, so rows that a caller has already
        // moved past are skipped. use closes the cursor even when mapping throws.
        while (moveToNext()) {
            result.add(mapper.fromCursor(this))
        }
        return result
    }
}
