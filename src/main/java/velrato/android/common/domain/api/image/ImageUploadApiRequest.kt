/*
 * A PUT to image whose body is the bitmap, compressed to JPEG and base64-encoded each time the
 * body is requested.
 */
package velrato.android.common.domain.api.image

import android.graphics.Bitmap
import android.util.Base64
import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import java.io.ByteArrayOutputStream

/**
 * Uploads an image as base64 JPEG; the answer names the stored file.
 */
class ImageUploadApiRequest(private val bitmap: Bitmap) : ApiRequestPut() {

    override fun buildUrl(): String = "image"

    override fun getJsonBody(): JSONObject {
        val bytes = ByteArrayOutputStream()
        // Quality 90 of 100; JPEG keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        // NO_WRAP keeps the base64 text on one line, with no newline characters.
        return JSONObject().put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }
}
