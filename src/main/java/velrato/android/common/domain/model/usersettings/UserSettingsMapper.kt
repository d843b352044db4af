/*
 * Converts a settings map to and from a JSONObject, swapping Kotlin null and JSONObject.NULL so
 * null-valued settings survive the round trip.
 */
package velrato.android.common.domain.model.usersettings

import org.json.JSONObject
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Maps the user settings (name to value) to and from the API's settings object.
 */
class UserSettingsMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * JSONObject.put with a null value removes the name, so null is stored as JSONObject.NULL to
     * keep the key present.
     */
    fun toJson(settings: Map<String, Any?>): JSONObject = JSONObject().also { json ->
        settings.forEach { (name, value) -> json.put(name, value ?: JSONObject.NULL) }
    }

    /**
     * Each value comes back as the raw JSON type (Boolean, Number, String, JSONObject, JSONArray);
     * JSONObject.NULL turns back into null.
     */
    fun fromJson(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { name -> json.get(name).takeUnless { it == JSONObject.NULL } }
}
