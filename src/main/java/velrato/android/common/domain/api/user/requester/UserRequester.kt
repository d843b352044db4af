package velrato.android.common.domain.api.user.requester

import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.UserMapper
import javax.inject.Inject

class UserRequester @Inject constructor() : ApiRequester(), IUserRequester {

    @Inject
    lateinit var apiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage
}
