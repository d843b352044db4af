package velrato.android.common.data.qr

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The platform's map of scanned QR codes: what the text of a code stands for.
 */
interface MappingApi {

    /** The content of the code, as JSON: its "type", "id" and "data". */
    @GET("qrcode/mapping")
    suspend fun getMapping(@Query("code") code: String): ResponseBody
}
