package velrato.android.common.domain.conversion

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class DimensionConverter @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
