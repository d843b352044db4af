package velrato.android.virtuagym.domain.api.access.requester

import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The app's access requester, with what the component gives it.
 */
class FitnessAccessRequester @Inject constructor() : ApiRequester(), IAccessRequester {

    @Inject
    lateinit var userCurrentApiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var httpRequester: HttpRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var currentAppPackage: AppPackage
}
