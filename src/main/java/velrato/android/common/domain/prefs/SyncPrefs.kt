/*
 * Stores per-key sync times as longs in a SharedPreferences of their own.
 */
package velrato.android.common.domain.prefs

import android.content.SharedPreferences

/**
 * When each kind of data was last synced, in milliseconds, by its key.
 */
class SyncPrefs(val preferences: SharedPreferences) {

    /**
     * 0 means never synced, and it is also the value returned for a missing key.
     */
    fun getTimestamp(key: String): Long = preferences.getLong(key, 0L)

    fun setTimestamp(key: String, millis: Long) = preferences.edit().putLong(key, millis).apply()

    /**
     * Writes 0 instead of removing the key; getTimestamp treats both the same.
     */
    fun resetTimestamp(key: String) = setTimestamp(key, 0L)
}
