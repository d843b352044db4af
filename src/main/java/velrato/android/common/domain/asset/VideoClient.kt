/*
 * Only holds a ResourceRetriever, injected into a lateinit field.
 */
package velrato.android.common.domain.asset

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class VideoClient @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
