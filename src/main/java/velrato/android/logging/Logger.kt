/*
 * Thin wrappers over android.util.Log that write the text "null" for a null message and log
 * everything under one fixed tag, except debug(), whose label replaces the tag when it is given.
 */
package velrato.android.logging

import android.util.Log

/**
 * The app's log: debug lines, values and exceptions go to the Android log under one tag.
 */
object Logger {

    private const val TAG = "Velrato"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message ?: "null")
    }

    @JvmStatic
    fun debug(message: String?, label: String?) {
        Log.d(label ?: TAG, message ?: "null")
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message ?: "null")
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun logValue(value: String?, label: String) {
        // Logged at info level as "label: value".
        Log.i(TAG, "$label: $value")
    }
}
