/*
 * Converts ClubMemberDeviceGetResponse to and from JSON by hand. It reads the object's "status"
 * and "result" fields through nested adapters taken from the Moshi instance at construction.
 * Reading accepts the fields in any order and skips unknown names. An explicit null or an absent
 * field is rejected for either property. Writing always emits both fields, status first, then
 * result.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import java.util.Objects

/**
 * Moshi json adapter for [ClubMemberDeviceGetResponse]
 */
class ClubMemberDeviceGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberDeviceGetResponse>() {

    /**
     * Index 0 matches "status" and 1 matches "result". selectName returns -1 for any other name,
     * which the when below relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "result")
    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.adapter<PaginationStatusJsonModel>(
            PaginationStatusJsonModel::class.java, emptySet(), "status"
        )
    private val resultAdapter: JsonAdapter<List<ClubMemberDeviceJsonModel>> =
        moshi.adapter<List<ClubMemberDeviceJsonModel>>(
            Types.newParameterizedType(List::class.java, ClubMemberDeviceJsonModel::class.java),
            emptySet(),
            "result"
        )

    override fun fromJson(reader: JsonReader): ClubMemberDeviceGetResponse {
        reader.beginObject()

        var status: PaginationStatusJsonModel? = null
        var result: List<ClubMemberDeviceJsonModel>? = null
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> result = resultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)

                -1 -> {
                    // Unknown keys are discarded together with their values, so extra fields from
                    // the server do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks run after endObject, so an absent field is reported only once the whole
        // object has been read.
        return ClubMemberDeviceGetResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClubMemberDeviceGetResponse?) {
        // A null value fails here. Callers that need null output must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_!!.status)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClubMemberDeviceGetResponse)"
    }
}
