/*
 * A Moshi adapter that reads and writes OpenConnectionMessage field by field. fromJson matches
 * each name against options_, reads it with the adapter for its type, and then builds the message,
 * requiring user_id, club_id and timestamp to be present and not null. toJson writes all nine
 * names in a fixed order.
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
class OpenConnectionMessageJsonAdapter(moshi: Moshi) : JsonAdapter<OpenConnectionMessage>() {
  /**
   * The position of each name is the index selectName returns, so this list and the when branches
   * below must keep the same order.
   */
  private val options_: JsonReader.Options = JsonReader.Options.of("action", "user_id", "club_id",
      "username", "user_thumbnail", "timestamp", "device_id", "device_owner_id", "device_type")

  /**
   * One adapter per type is shared by every field of that type; the name passed in only labels
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "user_id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "device_owner_id")

  public override fun fromJson(reader: JsonReader): OpenConnectionMessage {
    // Starting at the class default means an absent action reads as open_connection, while an
    // explicit JSON null sets it to null.
    var action_: String? = "open_connection"
    var user_id_: Int? = null
    var club_id_: Int? = null
    var username_: String? = null
    var user_thumbnail_: String? = null
    var timestamp_: Int? = null
    var device_id_: String? = null
    var device_owner_id_: Int? = null
    var device_type_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options_)) {
        0 -> action_ = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required int fails here with unexpectedNull. A number that does
        // not fit an int fails inside intAdapter.
        1 -> user_id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id", reader)
        2 -> club_id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("club_id", "club_id", reader)
        3 -> username_ = nullableStringAdapter.fromJson(reader)
        4 -> user_thumbnail_ = nullableStringAdapter.fromJson(reader)
        5 -> timestamp_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        6 -> device_id_ = nullableStringAdapter.fromJson(reader)
        7 -> device_owner_id_ = nullableIntAdapter.fromJson(reader)
        8 -> device_type_ = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field never seen fails with missingProperty. For example,
    // {"user_id":5,"club_id":2,"timestamp":100,"extra":1} skips extra and gives action
    // open_connection with the other fields null.
    return OpenConnectionMessage(
        action = action_,
        user_id = user_id_ ?: throw Util.missingProperty("user_id", "user_id", reader),
        club_id = club_id_ ?: throw Util.missingProperty("club_id", "club_id", reader),
        username = username_,
        user_thumbnail = user_thumbnail_,
        timestamp = timestamp_ ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        device_id = device_id_,
        device_owner_id = device_owner_id_,
        device_type = device_type_
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OpenConnectionMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.user_id)
    writer.name("club_id")
    intAdapter.toJson(writer, value_.club_id)
    writer.name("username")
    // Null values go through the writer's null handling, so whether a null field is written as
    // null or left out depends on its serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("user_thumbnail")
    nullableStringAdapter.toJson(writer, value_.user_thumbnail)
    writer.name("timestamp")
    intAdapter.toJson(writer, value_.timestamp)
    writer.name("device_id")
    nullableStringAdapter.toJson(writer, value_.device_id)
    writer.name("device_owner_id")
    nullableIntAdapter.toJson(writer, value_.device_owner_id)
    writer.name("device_type")
    nullableStringAdapter.toJson(writer, value_.device_type)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(OpenConnectionMessage)"
}
