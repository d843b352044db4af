package velrato.android.common.domain.api.user.response

import javax.inject.Inject

class UserCurrentApiResponseParser @Inject constructor()
