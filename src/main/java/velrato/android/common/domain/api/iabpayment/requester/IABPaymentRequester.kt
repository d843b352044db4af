package velrato.android.common.domain.api.iabpayment.requester

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

class IABPaymentRequester @Inject constructor() : ApiRequester()
