package velrato.android.common.presentation.image.loader

import android.content.Context
import velrato.android.common.domain.url.PlatformUrl

/**
 * Loads the platform's images into views. Only what the folders in the build call is here yet.
 */
class ImageLoader(val context: Context) {

    lateinit var platformUrl: PlatformUrl

    /**
     * The address of the platform image at [path] (a full address or a path on the platform) in
     * the size that [quality] names; null without an image.
     */
    fun getImageUrl(path: String?, quality: ImageQualityPath): String? {
        if (path.isNullOrEmpty()) return null
        val url = if (path.startsWith("http")) path else platformUrl.getBaseUrl().trimEnd('/') + "/" + path.trimStart('/')
        return "$url?size=${quality.width}x${quality.height}"
    }
}
