/*
 * Sends a bitmap through the injected upload requester and reads result.filename from the JSON
 * reply body. A body that is not JSON or lacks that field makes the parser throw, and the Single
 * emits that exception as its error.
 */
package velrato.android.common.presentation.image.uploader

import android.graphics.Bitmap
import org.json.JSONObject
import rx.Single
import velrato.android.common.domain.api.image.ImageUploadApiRequest
import velrato.android.common.domain.api.image.ImageUploadRequester
import javax.inject.Inject

/** Uploads an image to the platform. */
class ImageUploaderInteractor @Inject constructor() {

    @Inject
    lateinit var imageUploadRequester: ImageUploadRequester

    /** Emits the file name that the platform keeps the image under. */
    fun upload(bitmap: Bitmap): Single<String> =
        imageUploadRequester.executeApiRequest(ImageUploadApiRequest(bitmap))
            .map { JSONObject(it.body).getJSONObject("result").getString("filename") }
}
