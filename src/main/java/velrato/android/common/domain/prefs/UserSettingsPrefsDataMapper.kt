/*
 * Copies user settings between a plain map and the app prefs, adding the prefix on save and
 * stripping it on read.
 */
package velrato.android.common.domain.prefs

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * Reads and writes the user settings, kept in the prefs under "usersettings." (the map's keys go
 * without that prefix).
 */
class UserSettingsPrefsDataMapper @Inject constructor() {

    /**
     * Values come back with the type they were stored as, so a setting saved from a Double reads
     * back as a Float.
     */
    fun getUserSettings(): Map<String, Any?> = VelratoAppBase.prefs.preferences.all
        .filterKeys { it.startsWith(PREFIX) }
        .mapKeys { it.key.removePrefix(PREFIX) }

    /** Stores each setting under the pref type of its value; whole numbers beyond the int range as longs. */
    fun saveUserSettings(settings: Map<String, Any?>) {
        for ((name, value) in settings) {
            val key = PREFIX + name
            // Order matters: Int and Long are matched before Number, which turns any other number
            // into a Float; for example, 2.5 stays 2.5 and 1e40 becomes Infinity.
            when (value) {
                is Boolean -> VelratoAppBase.prefs.putBoolean(key, value)
                is Int -> VelratoAppBase.prefs.putInt(key, value)
                is Long -> VelratoAppBase.prefs.putLong(key, value)
                is Number -> VelratoAppBase.prefs.putFloat(key, value.toFloat())
                // A null deletes the key, so getUserSettings then leaves the setting out instead
                // of returning null.
                null -> VelratoAppBase.prefs.remove(key)
                else -> VelratoAppBase.prefs.putString(key, value.toString())
            }
        }
    }

    companion object {
        private const val PREFIX = "usersettings."
    }
}
