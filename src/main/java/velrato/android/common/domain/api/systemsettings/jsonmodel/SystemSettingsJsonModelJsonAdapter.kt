/*
 * Maps SystemSettingsJsonModel to and from JSON with one optional key, max_activity_sets. Unlike
 * the support-access adapters, nothing is required: unknown keys are skipped and a missing or null
 * value just leaves the field null.
 */
package velrato.android.common.domain.api.systemsettings.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SystemSettingsJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemSettingsJsonModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("max_activity_sets")

  /**
   * Boxed Int type, so a JSON null is read as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "max_activity_sets")

  override fun fromJson(reader: JsonReader): SystemSettingsJsonModel? {
    var maxActivitySets: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here: both {} and {"max_activity_sets":null} give maxActivitySets null.
        0 -> maxActivitySets = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SystemSettingsJsonModel(
        max_activity_sets = maxActivitySets
    )
  }

  override fun toJson(writer: JsonWriter, value: SystemSettingsJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max_activity_sets")
    nullableIntAdapter.toJson(writer, value.max_activity_sets)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SystemSettingsJsonModel").append(')')
  }
}
