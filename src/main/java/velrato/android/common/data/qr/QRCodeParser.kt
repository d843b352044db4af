/*
 * A stateless singleton: parse fetches the code's mapping from MappingApi and reads type, id and
 * data from the JSON body.
 */
package velrato.android.common.data.qr

import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import velrato.android.logging.Logger
import java.io.IOException

/**
 * Reads a scanned QR code: the platform's mapping tells what its text stands for.
 */
object QRCodeParser {

    /** What a code stands for: its [type] (activity, plan, deeplink ...), the [id] it names, and its [data]. */
    class QRCodeContent(val type: String, val id: Long, val data: String?) {
        override fun toString() = "QRCodeContent(type=$type, id=$id, data=$data)"
    }

    /** The content of the code with this text, or null for a code the platform doesn't know (or no answer). */
    suspend fun parse(text: String, mappingApi: MappingApi): QRCodeContent? = try {
        val json = JSONObject(mappingApi.getMapping(text).string())
        // "type" is required, and a missing one throws JSONException, which gives null. A missing
        // id gives 0, and data is null when it is absent or JSON null, so {"type":"plan","id":42}
        // gives id 42 and null data.
        QRCodeContent(json.getString("type"), json.optLong("id"), if (json.isNull("data")) null else json.optString("data"))
    } catch (e: HttpException) {
        // Retrofit throws HttpException for a non-2xx reply. Exceptions of any other type still
        // propagate.
        Logger.logException(e)
        null
    } catch (e: IOException) {
        Logger.logException(e)
        null
    } catch (e: JSONException) {
        Logger.logException(e)
        null
    }
}
