/*
 * Converts BodyMetric between database rows, ContentValues and the API's JSON. Timestamps are
 * stored and sent as seconds. The local _id never leaves the device, and the server id is read
 * from the "id" column or key.
 */
package velrato.android.features.progress.domain.model.bodymetric

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import javax.inject.Inject

/**
 * Maps body metrics from the bodymetrics rows (with the unit_type of their definition when the
 * query joins it) and from and to the API's JSON, whose timestamps are in seconds.
 */
class BodyMetricMapper @Inject constructor() :
    Mapper.CursorMapper<BodyMetric>,
    Mapper.ContentValuesMapper<BodyMetric> {

    @Inject
    lateinit var unitSystemConverter: BodyMetricUnitSystemConverter

    override fun fromCursor(cursor: Cursor): BodyMetric {
        // A row whose definition is unknown (or a query without the join) reads as dimensionless.
        val unit = try {
            BodyMetricDefinition.UnitType.fromValue(CursorHelper.getInt(cursor, "unit_type"))
        } catch (e: BodyMetricDefinition.UnitType.UnsupportedUnitType) {
            BodyMetricDefinition.UnitType.DIMENSION_LESS
        }
        // A null type column makes !! throw NullPointerException.
        return BodyMetric(
            CursorHelper.getLong(cursor, "_id"),
            CursorHelper.getLong(cursor, "id"),
            CursorHelper.getLong(cursor, "user_id"),
            CursorHelper.getString(cursor, "type")!!,
            CursorHelper.getFloat(cursor, "value"),
            Timestamp.fromSeconds(CursorHelper.getLong(cursor, "timestamp")),
            CursorHelper.getBoolean(cursor, "manual"),
            unit
        )
    }

    /** The columns of the metric itself; the local id, dirty and deleted are set by the writer. */
    override fun toContentValues(bodyMetric: BodyMetric): ContentValues {
        val values = ContentValues()
        // The local _id is not put, so an update with these values keeps the row's _id.
        values.put("id", bodyMetric.remoteId)
        values.put("user_id", bodyMetric.userId)
        values.put("type", bodyMetric.typeKey)
        values.put("value", bodyMetric.value)
        values.put("timestamp", bodyMetric.timestamp.getSeconds())
        values.put("manual", if (bodyMetric.manual) 1 else 0)
        return values
    }

    /**
     * The local id is 0 because no row is known yet. A missing user_id reads as 0 and a missing
     * manual as 1, meaning manual. unit keeps its DIMENSION_LESS default since the JSON has none.
     */
    fun fromJson(json: JSONObject): BodyMetric = BodyMetric(
        0,
        json.getLong("id"),
        json.optLong("user_id"),
        json.getString("type"),
        json.getDouble("value").toFloat(),
        Timestamp.fromSeconds(json.getLong("timestamp")),
        json.optInt("manual", 1) == 1
    )

    /**
     * No id is sent; an update carries the server id in its path instead.
     */
    fun toJson(bodyMetric: BodyMetric): JSONObject = JSONObject()
        .put("user_id", bodyMetric.userId)
        .put("type", bodyMetric.typeKey)
        .put("value", bodyMetric.value.toDouble())
        .put("timestamp", bodyMetric.timestamp.getSeconds())
        .put("manual", if (bodyMetric.manual) 1 else 0)
}
