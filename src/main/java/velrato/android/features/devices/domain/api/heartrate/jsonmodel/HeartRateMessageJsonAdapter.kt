package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeartRateMessageJsonAdapter(moshi: Moshi
) : JsonAdapter<HeartRateMessage>() {
  private val options_: JsonReader.Options = JsonReader.Options.of("action", "heart_rate", "user_id",
      "club_id", "max_heart_rate_percentage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "heart_rate")

  @Volatile
  private var constructorRef: Constructor<HeartRateMessage>? = null

  public override fun fromJson(reader: JsonReader): HeartRateMessage {
    var action_: String? = null
    var heart_rate_: Int? = null
    var user_id_: Int? = null
    var club_id_: Int? = null
    var max_heart_rate_percentage_: Int? = null
    // All bits start set; bit 0 is cleared only when "action" is read, so -2 means every defaulted
    // parameter was supplied.
    var mask0_ = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options_)) {
        0 -> {
          // An explicit null for action is accepted and kept, overriding the default.
          action_ = stringAdapter.fromJson(reader)
          // Clear the mask bit for action since it was explicitly provided
          mask0_ = mask0_ and 1.inv()
        }
        1 ->
          heart_rate_ = intAdapter.fromJson(reader)
              // heart_rate is a required primitive property, so we use a null check instead of the
              // adapter's built-in nonnull check. This guards against the case where a null is explicitly
              // provided.
              ?: throw Util.unexpectedNull("heart_rate", "heart_rate", reader)
        2 ->
          user_id_ = intAdapter.fromJson(reader)
              // user_id is a required primitive property, so we use a null check instead of the
              // adapter's built-in nonnull check. This guards against the case where a null is explicitly
              // provided.
              ?: throw Util.unexpectedNull("user_id", "user_id", reader)
        3 ->
          club_id_ = intAdapter.fromJson(reader)
              // club_id is a required primitive property, so we use a null check instead of the
              // adapter's built-in nonnull check. This guards against the case where a null is explicitly
              // provided.
              ?: throw Util.unexpectedNull("club_id", "club_id", reader)
        4 ->
          max_heart_rate_percentage_ = intAdapter.fromJson(reader)
              // max_heart_rate_percentage is a required primitive property, so we use a null check instead of the
              // adapter's built-in nonnull check. This guards against the case where a null is explicitly
              // provided.
              ?: throw Util.unexpectedNull("max_heart_rate_percentage", "max_heart_rate_percentage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With action present the public constructor is used; otherwise the synthetic defaults
    // constructor fills in the default action.
    if (mask0_ == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      return HeartRateMessage(
          action = action_,
          heart_rate = heart_rate_ ?: throw Util.missingProperty("heart_rate",
          "heart_rate", reader),
          user_id = user_id_ ?: throw Util.missingProperty("user_id", "user_id",
          reader),
          club_id = club_id_ ?: throw Util.missingProperty("club_id", "club_id",
          reader),
          max_heart_rate_percentage = max_heart_rate_percentage_ ?: throw Util.missingProperty("max_heart_rate_percentage", "max_heart_rate_percentage", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor, then call it
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<HeartRateMessage> = this.constructorRef ?:
        HeartRateMessage::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The reflected constructor is cached; concurrent first calls may each look it up, which
          // only repeats the same lookup.
          this.constructorRef = it
        }
    // Arguments follow the synthetic constructor's order: the five fields, the default mask, then
    // the marker slot passed as null.
    return localConstructor.newInstance(
        action_,
        heart_rate_ ?: throw Util.missingProperty("heart_rate", "heart_rate", reader),
        user_id_ ?: throw Util.missingProperty("user_id", "user_id", reader),
        club_id_ ?: throw Util.missingProperty("club_id", "club_id", reader),
        max_heart_rate_percentage_ ?: throw Util.missingProperty("max_heart_rate_percentage", "max_heart_rate_percentage", reader),
        mask0_,
        null
    )
  }

  /**
   * Every field is written, including a null action, since the string adapter is not
   * null-safe-wrapped here.
   */
  public override fun toJson(writer: JsonWriter, value_: HeartRateMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("heart_rate")
    intAdapter.toJson(writer, value_.heart_rate)
    writer.name("user_id")
    intAdapter.toJson(writer, value_.user_id)
    writer.name("club_id")
    intAdapter.toJson(writer, value_.club_id)
    writer.name("max_heart_rate_percentage")
    intAdapter.toJson(writer, value_.max_heart_rate_percentage)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(HeartRateMessage)"
}
