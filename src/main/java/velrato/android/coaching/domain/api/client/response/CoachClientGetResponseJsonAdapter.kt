/*
 * Converts CoachClientGetResponse to and from a JSON object with "status" and "result" keys,
 * passing each value to a Moshi adapter resolved once at construction. Reading accepts the keys in
 * any order and skips unknown keys. It fails if either key is missing or holds an explicit null.
 * Writing always emits status first and then result, and it refuses a null response.
 */
package velrato.android.coaching.domain.api.client.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

class CoachClientGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoachClientGetResponse>() {
    /**
     * Position in this list is what selectName returns: 0 means status and 1 means result.
     * Reordering these names would swap the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "result")

    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.adapter(PaginationStatusJsonModel::class.java, emptySet(), "status")

    /**
     * The result adapter is built for the parameterized type List<CoachClientJsonModel>, so each
     * element goes through the element model's own adapter.
     */
    private val resultAdapter: JsonAdapter<List<CoachClientJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoachClientJsonModel::class.java),
        emptySet(), "result")

    /**
     * If a key appears more than once, the last value read is kept.
     */
    override fun fromJson(reader: JsonReader): CoachClientGetResponse {
        var status: PaginationStatusJsonModel? = null
        var result: List<CoachClientJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, and that case goes to the skip
            // branch.
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)

                1 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                    "result", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to leave the reader at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only after the whole object is consumed, so a key that comes
        // later in the stream still counts.
        return CoachClientGetResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    /**
     * A null response is rejected here rather than written as JSON null. Callers needing nulls
     * must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CoachClientGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * The text identifies this adapter in debugging output.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CoachClientGetResponse").append(')')
    }
}
