/*
 * Takes the density from Resources.getSystem(), not from a Context; for example, 10 dp at density
 * 2.75 give 27.5 px, which dpToPx rounds to 28.
 */
package velrato.android.common.domain.conversion

import android.content.res.Resources
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class DimensionConverter @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /** dp in whole pixels of this screen, rounded. */
    fun dpToPx(dp: Float): Int = Math.round(convertDpToPixel(dp))

    /** dp in pixels of this screen. */
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
