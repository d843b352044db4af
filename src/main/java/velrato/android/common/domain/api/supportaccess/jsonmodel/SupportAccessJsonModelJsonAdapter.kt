/*
 * Converts SupportAccessJsonModel to and from a JSON object keyed by access_until, using a Long
 * adapter fetched once from Moshi. Reading matches names through a prebuilt options table, skips
 * unknown keys, and insists the value be present and non-null; writing emits just that key.
 */
package velrato.android.common.domain.api.supportaccess.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportAccessJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportAccessJsonModel>() {
  /**
   * Index 0 returned by selectName means access_until, so this list must stay in step with the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_until")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "access_until")

  override fun fromJson(reader: JsonReader): SupportAccessJsonModel? {
    var accessUntil: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null here throws a JsonDataException naming access_until; a repeated key simply
        // overwrites the earlier value.
        0 -> accessUntil = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_until",
            "access_until", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"other":1} ends with accessUntil still null, so missingProperty throws
    // instead of defaulting to 0.
    return SupportAccessJsonModel(
        access_until = accessUntil ?: throw Util.missingProperty("access_until", "access_until",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportAccessJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_until")
    longAdapter.toJson(writer, value.access_until)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SupportAccessJsonModel").append(')')
  }
}
