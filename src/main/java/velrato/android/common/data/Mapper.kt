/*
 * Gives mappers helpers that turn lists into comma-separated text and back, plus interfaces for
 * converting entities to and from JSON models, request bodies, cursor rows, JSON objects and
 * ContentValues. Empty input to either helper gives null.
 */
package velrato.android.common.data

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import org.json.JSONObject

import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.api.jsonModel.JsonModel

abstract class Mapper {

    /**
     * Null or empty input returns null, not an empty list, and any exception from splitting is
     * swallowed and also gives null.
     */
    fun parseList(value: String?): List<String>? {
        if (value != null && value.isNotEmpty()) {
            try {
                return splitCommaSeparated(value)
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    /**
     * Keeps empty fields and does not trim: "a,,b" gives [a, "", b], and "a, b" gives [a, " b"].
     */
    fun splitCommaSeparated(value: String): List<String> {
        val result = ArrayList<String>()
        val size = value.length
        var current = ""
        for (i in 0 until size) {
            val char = value[i].toString()
            if (char == ",") {
                result.add(current)
                current = ""
            } else {
                current += char
            }
        }
        // Adds the text after the last comma, so input without commas gives a one-element list,
        // and a trailing comma gives a final empty string.
        result.add(current)
        return result.toList()
    }

    /**
     * Items are written with their toString values, so items that contain commas will not split
     * back the same way.
     */
    fun joinList(list: List<*>?): String? {
        return if (list != null && !list.isEmpty()) TextUtils.join(",", list) else null
    }

    interface JsonModelMapper<JsonModelType : JsonModel, Entity> {

        @Throws(InvalidJsonModelException::class)
        fun map(jsonModel: JsonModelType): Entity

        fun mapList(jsonModels: List<JsonModelType>): List<Entity>
    }

    interface JsonRequestBodyMapper<JsonRequestBodyType, Entity> {

        fun toJsonRequestBody(entity: Entity): JsonRequestBodyType
    }

    interface CursorMapper<Entity> {

        fun fromCursor(cursor: Cursor): Entity
    }

    interface JsonObjectMapper<Entity> {

        fun fromJson(json: JSONObject): Entity
    }

    interface ContentValuesMapper<Entity> {

        fun toContentValues(entity: Entity): ContentValues
    }
}
