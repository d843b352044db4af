/*
 * Maps check-in barcode rows between a Cursor and CheckInBarcode. Reading needs non-null value and
 * type columns. Writing leaves out _ID and adds a timestamp column that the model does not carry.
 */
package velrato.android.common.domain.model.checkinbarcode

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import velrato.android.common.data.Mapper
import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

class CheckInBarcodeMapper @Inject constructor() : Mapper(),
        Mapper.CursorMapper<CheckInBarcode>,
        Mapper.ContentValuesMapper<CheckInBarcode> {

    override fun fromCursor(cursor: Cursor): CheckInBarcode {
        val id = CursorHelper.getLong(cursor, BaseColumns._ID)
        // The !! throws NullPointerException when the column is null, so rows must always have
        // value and type.
        val value = CursorHelper.getString(cursor, "value")!!
        // The type is stored as its id string and turned back into a BarcodeType through fromId.
        val type = BarcodeType.fromId(CursorHelper.getString(cursor, "type")!!)
        val name = CursorHelper.getString(cursor, "name")
        return CheckInBarcode(id, value, type, name)
    }

    override fun toContentValues(checkInBarcode: CheckInBarcode): ContentValues {
        val values = ContentValues()
        values.put("value", checkInBarcode.value)
        values.put("type", checkInBarcode.type.id)
        values.put("name", checkInBarcode.name)
        // This holds the time of writing in seconds; fromCursor never reads it back.
        values.put("timestamp", Timestamp.now().getSeconds())
        return values
    }
}
