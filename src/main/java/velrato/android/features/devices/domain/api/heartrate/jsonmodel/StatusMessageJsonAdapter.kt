/*
 * Reads and writes StatusMessage as a JSON object with the keys status, user_id, club_id and
 * action. fromJson walks the object once and keeps each known value in a local. It builds the
 * message only after endObject, so keys may come in any order. toJson writes all four keys in a
 * fixed order.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written as Moshi's code generation writes it (the build runs no annotation processor).
 */
class StatusMessageJsonAdapter(moshi: Moshi) : JsonAdapter<StatusMessage>() {
  /**
   * These positions are the indexes selectName returns, and the when below matches them;
   * reordering the names without the branches would store values in the wrong fields.
   */
  private val options_: JsonReader.Options = JsonReader.Options.of("status", "user_id", "club_id", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "user_id")

  public override fun fromJson(reader: JsonReader): StatusMessage {
    var status_: String? = null
    var user_id_: Int? = null
    var club_id_: Int? = null
    // action starts at its default, so an object without the key gets "send_status", while a null
    // read for it is kept as null.
    var action_: String? = "send_status"
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options_)) {
        0 -> status_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> user_id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id", reader)
        2 -> club_id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("club_id", "club_id", reader)
        3 -> action_ = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared fails here with missingProperty; one that appeared with a
    // null value has already failed in the loop with unexpectedNull.
    return StatusMessage(
        status = status_ ?: throw Util.missingProperty("status", "status", reader),
        user_id = user_id_ ?: throw Util.missingProperty("user_id", "user_id", reader),
        club_id = club_id_ ?: throw Util.missingProperty("club_id", "club_id", reader),
        action = action_
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StatusMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.user_id)
    writer.name("club_id")
    intAdapter.toJson(writer, value_.club_id)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(StatusMessage)"
}
