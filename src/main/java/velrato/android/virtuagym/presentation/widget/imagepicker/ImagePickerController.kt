/*
 * Starts image-picking intents through a caller-supplied ActivityStarter and turns the returned
 * result into a Bitmap for a Listener. The two request codes tie each result to its source.
 * Callers check isImagePickerRequest in their result handling, then pass the result to
 * handleActivityResult, which always ends in exactly one listener call.
 */
package velrato.android.virtuagym.presentation.widget.imagepicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore

import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger

import javax.inject.Inject

/**
 * Starts the gallery or the camera for an image and turns the result into a bitmap. The screen
 * (or its presenter) starts the intents as an [ActivityStarter] and hands its activity results
 * back through [handleActivityResult].
 */
class ImagePickerController @Inject constructor() {

    interface ActivityStarter {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    interface Listener {
        fun onImagePicked(bitmap: Bitmap)
        fun onImagePickCancelled()
    }

    fun openGallery(starter: ActivityStarter) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        starter.startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY)
    }

    fun openCamera(starter: ActivityStarter) {
        // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the result's
        // "data" extra.
        starter.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun isImagePickerRequest(requestCode: Int): Boolean =
        requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAMERA

    /**
     * A gallery result is read from its content uri, a camera result from the bitmap in its
     * extras. A cancelled result, or one that holds no readable image, reports cancellation.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: Listener) {
        val bitmap = if (resultCode == Activity.RESULT_OK && data != null) {
            // An unknown request code yields null and so reports a cancellation; filter results
            // with isImagePickerRequest first.
            when (requestCode) {
                REQUEST_GALLERY -> data.data?.let { uri ->
                    try {
                        // decodeStream returns null for data it cannot decode, and use closes the
                        // stream either way.
                        VelratoAppBase.getInstance().contentResolver.openInputStream(uri)
                            ?.use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        // A failure to open or read the stream is logged and treated as a
                        // cancellation.
                        Logger.logException(e)
                        null
                    }
                }
                REQUEST_CAMERA -> data.extras?.get("data") as? Bitmap
                else -> null
            }
        } else {
            null
        }
        if (bitmap != null) listener.onImagePicked(bitmap) else listener.onImagePickCancelled()
    }

    companion object {
        const val REQUEST_GALLERY = 7101
        const val REQUEST_CAMERA = 7102
    }
}
