/*
 * Converts SystemSettingsGetResponse to and from JSON for Moshi. fromJson reads the keys one by
 * one and decodes "result" with Moshi's adapter for SystemSettingsJsonModel. It skips every other
 * key, so extra fields never fail the read. toJson writes "result" as the only key.
 */
package velrato.android.common.domain.api.systemsettings.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.systemsettings.jsonmodel.SystemSettingsJsonModel

class SystemSettingsGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemSettingsGetResponse>() {
  /**
   * selectName gives the index of the key in this list, which is 0 for "result", or -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val resultAdapter: JsonAdapter<SystemSettingsJsonModel> =
      moshi.adapter(SystemSettingsJsonModel::class.java, emptySet(), "result")

  override fun fromJson(reader: JsonReader): SystemSettingsGetResponse? {
    var result: SystemSettingsJsonModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "result" fails here at once with a JsonDataException.
        0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws when the key never appeared; when it appeared twice, the last value read is kept.
    return SystemSettingsGetResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SystemSettingsGetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SystemSettingsGetResponse)"
}
