/*
 * Builds platform image addresses and loads them into ImageViews through the OkHttp client of the
 * application component. getImageUrl and load turn a platform path into a sized address, and the
 * nested ImageRequest collects display options through chained calls before into() starts the
 * download. Decoding runs on OkHttp's callback thread, and the finished bitmap is posted back to
 * the view, so only the view's own thread touches it.
 */
package velrato.android.common.presentation.image.loader

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger
import java.io.IOException

/**
 * Loads the platform's images into views. Only what the folders in the build call is here yet.
 */
class ImageLoader(val context: Context) {

    /**
     * Must be set before getImageUrl gets a relative path; a full address never reads it.
     */
    lateinit var platformUrl: PlatformUrl

    /**
     * The address of the platform image at [path] (a full address or a path on the platform) in
     * the size that [quality] names; null without an image.
     */
    fun getImageUrl(path: String?, quality: ImageQualityPath): String? {
        if (path.isNullOrEmpty()) return null
        // Any path starting with "http" counts as a full address, including https. Otherwise all
        // trailing slashes of the base and all leading slashes of the path are trimmed, so the two
        // always meet with exactly one slash.
        val url = if (path.startsWith("http")) path else platformUrl.getBaseUrl().trimEnd('/') + "/" + path.trimStart('/')
        // The size goes into a query, for example ?size=220x220 for PROFILE_PICTURE_THUMB_220_220.
        return "$url?size=${quality.width}x${quality.height}"
    }

    /** A request for the image at the address; into() shows it. */
    fun builder(url: String) = ImageRequest(url)

    /** A request for the platform image at [path] in the size that [quality] names (as it is without one). */
    fun load(path: String?, quality: ImageQualityPath? = null) =
        ImageRequest((if (quality != null) getImageUrl(path, quality) else path).orEmpty())

    /**
     * The options are plain fields set by the chained calls, so they must be set before into()
     * reads them.
     */
    class ImageRequest(val url: String) {

        private var placeholderResId: Int? = null

        private var scaleType: ImageView.ScaleType? = null

        private var circle = false

        /** Shows the image cut to a circle. */
        fun circleCrop() = apply { circle = true }

        /** The image shown until the loaded one arrives, and kept when the load fails. */
        fun placeholder(resId: Int) = apply { placeholderResId = resId }

        fun centerCrop() = apply { scaleType = ImageView.ScaleType.CENTER_CROP }

        fun fitCenter() = apply { scaleType = ImageView.ScaleType.FIT_CENTER }

        /** Scales the image to fit the view, as fitCenter(). */
        fun fit() = fitCenter()

        /** The options most images use: cropped to fill the view. */
        fun applyDefaultOptions() = centerCrop()

        /** Loads the image off the main thread and shows it in the view; a failed load leaves the view as it is. */
        fun into(view: ImageView) {
            // The scale type and placeholder are applied at once, before any network work, so the
            // placeholder shows while the image loads.
            scaleType?.let { view.scaleType = it }
            placeholderResId?.let { view.setImageResource(it) }
            // An address OkHttp cannot parse stops here without a request, leaving the placeholder
            // in place.
            val httpUrl = url.toHttpUrlOrNull() ?: return
            CommonInjector.getApplicationComponent().getOkHttpClient().newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
                // Network failures are only logged, and the view keeps what it shows.
                override fun onFailure(call: Call, e: IOException) = Logger.logException(e)

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response. A non-success code, a missing body or data that
                    // BitmapFactory cannot decode gives null, and the method returns without
                    // touching the view.
                    val bitmap = response.use { if (it.isSuccessful) it.body?.byteStream()?.let(BitmapFactory::decodeStream) else null } ?: return
                    // View calls must happen on the view's thread, hence post. With circleCrop the
                    // bitmap is wrapped in a circular rounded drawable.
                    view.post {
                        if (circle) {
                            view.setImageDrawable(RoundedBitmapDrawableFactory.create(view.resources, bitmap).apply { isCircular = true })
                        } else {
                            view.setImageBitmap(bitmap)
                        }
                    }
                }
            })
        }
    }
}
