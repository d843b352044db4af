/*
 * Downscales while keeping the aspect ratio; an image already within the limit is returned as the
 * same instance.
 */
package velrato.android.common.data.image

import android.graphics.Bitmap
import javax.inject.Inject

/**
 * Scales images down for upload, so their longer side is at most MAX_SIZE pixels.
 */
class BitmapResizer @Inject constructor() {

    fun resize(bitmap: Bitmap): Bitmap {
        val longerSide = maxOf(bitmap.width, bitmap.height)
        if (longerSide <= MAX_SIZE) {
            return bitmap
        }
        // For 4000x3000, the scale is 0.256, giving 1024x768. maxOf(1) keeps a very thin side,
        // such as 2 px against 5000, from rounding to 0.
        val scale = MAX_SIZE.toFloat() / longerSide
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }

    companion object {
        const val MAX_SIZE = 1024
    }
}
