/*
 * Converts LoginResult to and from a JSON object through Moshi. The object has a single
 * access_token string field. Reading skips unknown names and throws if access_token is null or
 * absent. Writing emits exactly that one field.
 */
package velrato.android.features.devices.domain.api.heartrate.auth.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginResultJsonAdapter(moshi: Moshi
) : JsonAdapter<LoginResult>() {
  /**
   * selectName returns 0 for access_token and -1 for any unmatched name.
   */
  private val options_: JsonReader.Options = JsonReader.Options.of("access_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  public override fun fromJson(reader: JsonReader): LoginResult {
    var access_token_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated access_token key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options_)) {
        0 ->
            // access_token is a required property, so we use a null check instead of the
            // adapter's built-in nonnull check. This guards against the case where a null is explicitly
            // provided.
            access_token_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token",
            "access_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the whole object is consumed, so an absent token is reported at the
    // object's end.
    return LoginResult(
        access_token = access_token_ ?: throw Util.missingProperty("access_token", "access_token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginResult?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.access_token)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(LoginResult)"
}
