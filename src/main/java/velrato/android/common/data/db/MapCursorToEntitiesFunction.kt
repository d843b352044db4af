/*
 * An Rx step that maps a query's cursor to entities with the given cursor mapper, through the
 * mapToList extension.
 */
package velrato.android.common.data.db

import android.database.Cursor
import rx.functions.Func1
import velrato.android.common.data.Mapper
import velrato.android.common.extensions.mapToList

class MapCursorToEntitiesFunction<Entity>(private val mapper: Mapper.CursorMapper<Entity>) : Func1<Cursor, List<Entity>> {

    override fun call(cursor: Cursor): List<Entity> = cursor.mapToList(mapper)
}
