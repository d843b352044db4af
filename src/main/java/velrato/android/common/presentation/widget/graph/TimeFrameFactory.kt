package velrato.android.common.presentation.widget.graph

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The time frame factory of the progress graphs. Its callers hand it only the resource retriever so
 * far; the time frames come in with the progress screens.
 */
class TimeFrameFactory @Inject constructor() {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
