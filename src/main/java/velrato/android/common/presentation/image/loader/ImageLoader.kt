package velrato.android.common.presentation.image.loader

import android.content.Context
import velrato.android.common.domain.url.PlatformUrl

/**
 * Loads the platform's images into views. Only what the folders in the build call is here yet.
 */
class ImageLoader(val context: Context) {

    lateinit var platformUrl: PlatformUrl
}
