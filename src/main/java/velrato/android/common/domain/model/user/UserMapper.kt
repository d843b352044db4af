package velrato.android.common.domain.model.user

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class UserMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
}
