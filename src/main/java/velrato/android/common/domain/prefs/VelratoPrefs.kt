/*
 * Wraps one SharedPreferences with typed getters and setters, plus named accessors for the
 * profile, club, progress and device keys. Each setter applies its own edit; apply updates the
 * in-memory values at once, so a read right after a put sees the new value. Keys are grouped by
 * prefixes such as "profile.", "primary_club." and "feature.", and removeAllWithPrefix clears a
 * whole group.
 */
package velrato.android.common.domain.prefs

import android.content.SharedPreferences

/**
 * The app's settings and the signed-in user's profile, kept in one SharedPreferences file.
 */
class VelratoPrefs(val preferences: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float = 0f): Float = preferences.getFloat(key, defaultValue)

    /**
     * Returns null for a missing key; since a null put removes the key, a stored null also reads
     * as missing.
     */
    fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * The elvis guards the platform type of getString; when the key is absent, the caller's
     * default comes back.
     */
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * The set returned by SharedPreferences must not be modified by callers;
     * getBondedDeviceTechnicalNames copies it for that reason.
     */
    fun getStringSet(key: String, defaultValue: Set<String>): Set<String> = preferences.getStringSet(key, defaultValue) ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    /**
     * With SharedPreferences, putting a null string removes the key, just as remove does.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun putStringSet(key: String, value: Set<String>) = preferences.edit().putStringSet(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /**
     * Matches keys in a snapshot of all prefs and removes them in one editor, so they go in a
     * single apply; for example, prefix "feature." removes "feature.x" but keeps "features".
     */
    fun removeAllWithPrefix(prefix: String) {
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        editor.apply()
    }

    /**
     * Stays 0 when no id is stored.
     */
    fun getUserId(): Int = getInt("profile.userid", 0)

    /**
     * Only a user id above 0 counts as signed in.
     */
    fun isLoggedIn(): Boolean = getUserId() > 0

    fun isProMember(): Boolean = getBoolean("profile.prouser", false)

    /**
     * Metric is the default until the profile stores otherwise.
     */
    fun isLengthMetric(): Boolean = getBoolean("profile.length_uses_metric", true)

    fun isWeightMetric(): Boolean = getBoolean("profile.weight_uses_metric", true)

    fun getPrimaryClubId(): Long = getLong("profile.primary_club", 0L)

    fun hasPrimaryClub(): Boolean = getPrimaryClubId() > 0

    /** How the user signed in (e.g. AUTH_TYPE_OAUTH), as stored at sign-in. */
    fun getAuthType(): String? = getString("profile.authtype")

    /**
     * A user signed in with an access token has no password to keep.
     */
    fun usesAccessToken(): Boolean = !getString("profile.authentication_access_token").isNullOrEmpty()

    /**
     * Passing null removes the stored password.
     */
    fun setPassword(password: String?) = putString("profile.password", password)

    fun getUserEmail(): String? = getString("profile.email")

    /**
     * Bookmarks are kept as one comma-joined string. Empty pieces are dropped, duplicates collapse
     * and first-seen order is kept; for example, "3,,7,3" gives [3, 7].
     */
    fun getFriendBookmarks(): Set<String> = getString("profile.friend_bookmarks")?.split(',')?.filter { it.isNotEmpty() }?.toCollection(LinkedHashSet()) ?: emptySet()

    /**
     * An entry containing a comma would split into several on read; an empty set stores "", which
     * reads back as empty.
     */
    fun setFriendBookmarks(bookmarks: Set<String>) = putString("profile.friend_bookmarks", bookmarks.joinToString(","))

    fun getAppleTestAccountClubId(): Long = getLong("dev.apple_test_account_club_id", 0L)

    /**
     * Any stored club id above 0 makes this true.
     */
    fun isAppleTestAccount(): Boolean = getAppleTestAccountClubId() > 0

    /** The primary club's Resamania check-in identity, as the Resamania information sync stores it. */
    fun getResamaniaIdentificator(): String? = getString("primary_club.resamania_identificator")

    fun getResamaniaBadgeNumber(): String? = getString("primary_club.resamania_badge_number")

    /**
     * 0 when no company is stored.
     */
    fun getCompanyId(): Long = getLong("profile.company_id", 0L)

    /** The body metric types the user picked for the progress graphs, in the order picked. */
    fun getProgressMetricsSelection(): List<String> =
        getString("progress.metrics_selection")?.split(',')?.filter { it.isNotEmpty() }.orEmpty()

    /**
     * Set iteration order becomes the stored order that getProgressMetricsSelection returns.
     */
    fun setProgressMetricsSelection(types: Set<String>) = putString("progress.metrics_selection", types.joinToString(","))
    /** The body metric names of the devices bonded with the app (a copy the caller may change). */
    fun getBondedDeviceTechnicalNames(): MutableSet<String> = getStringSet("device.bonded_technical_names", emptySet()).toMutableSet()

    /**
     * Stored as a string set, so unlike the bookmarks and the metrics selection, no order is kept.
     */
    fun setBondedDeviceTechnicalNames(names: Set<String>) = putStringSet("device.bonded_technical_names", names)

    companion object {
        // Compared against the value that getAuthType returns.
        const val AUTH_TYPE_OAUTH = "authtype.oauth"
        const val LOGIN_TYPE_BASIC_AUTH = "authtype.basic"
    }
}
