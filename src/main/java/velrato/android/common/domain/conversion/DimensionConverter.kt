package velrato.android.common.domain.conversion

import android.content.res.Resources
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class DimensionConverter @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /** Density-independent pixels to whole pixels of this screen. */
    fun dpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
