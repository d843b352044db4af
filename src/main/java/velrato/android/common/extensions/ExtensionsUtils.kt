/*
 * Static helpers for numbers, API responses and suspending maps, callable from Java through
 * @JvmStatic. toFraction does not clamp, so 250 gives 2.5. clamp throws if min is greater than
 * max. formatDecimals follows the default locale, so 2.5 with 2 decimals can read 2,50.
 */
package velrato.android.common.extensions

import okhttp3.ResponseBody
import org.json.JSONObject
import velrato.android.common.data.Mapper
import java.util.Locale

/**
 * Small helpers that the app's code calls as ExtensionsUtils members.
 */
object ExtensionsUtils {

    /** A percentage as a fraction of one: 50 gives 0.5. */
    @JvmStatic
    fun toFraction(percentage: Int): Float = percentage / 100f

    /** The value, held between min and max. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** The value, held between min and max. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** The number with exactly this many decimals, in the user's locale: 2.5 with 2 gives "2.50". */
    @JvmStatic
    fun formatDecimals(value: Number, decimals: Int): String =
        String.format(Locale.getDefault(), "%.${decimals}f", value.toDouble())

    /** The entities of the "result" list of an API answer, each made by the mapper. */
    @JvmStatic
    fun <T> mapResponse(response: ResponseBody, mapper: Mapper.JsonObjectMapper<T>): List<T> {
        // string() reads the whole body, and a body can be read only once. An answer without a
        // result array throws JSONException.
        val result = JSONObject(response.string()).getJSONArray("result")
        // The entities keep the order of the array.
        return (0 until result.length()).map { mapper.fromJson(result.getJSONObject(it)) }
    }

    /** The non-null results of the suspending transform of each item, in order. */
    @JvmStatic
    suspend fun <T, R : Any> mapSuspending(items: Iterable<T>, transform: suspend (T) -> R?): List<R> =
        items.mapNotNull { transform(it) }
}
