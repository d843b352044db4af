/*
 * Reads and writes SupportAccessGetResponse as a JSON object whose only known key, result, holds a
 * nested object handled by the adapter Moshi supplies for SupportAccessJsonModel. Other keys are
 * skipped with their values, and the nested object is written back unchanged under result.
 */
package velrato.android.common.domain.api.supportaccess.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.supportaccess.jsonmodel.SupportAccessJsonModel

class SupportAccessGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportAccessGetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Errors raised while parsing the nested object propagate unchanged out of fromJson.
   */
  private val resultAdapter: JsonAdapter<SupportAccessJsonModel> =
      moshi.adapter(SupportAccessJsonModel::class.java, emptySet(), "result")

  override fun fromJson(reader: JsonReader): SupportAccessGetResponse? {
    var result: SupportAccessJsonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal {"result":null} is rejected here with a JsonDataException rather than
        // producing a response with no payload.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end of the object without a result key throws missingProperty, so an empty {}
    // never yields an instance.
    return SupportAccessGetResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportAccessGetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("SupportAccessGetResponse").append(')')
  }
}
