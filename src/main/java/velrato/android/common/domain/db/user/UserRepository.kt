/*
 * Reports users without querying a table: the count comes from whether the app instance is logged
 * in, so it changes on login and logout.
 */
package velrato.android.common.domain.db.user

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.user.UserMapper
import javax.inject.Inject

class UserRepository @Inject constructor() {

    @Inject
    lateinit var userMapper: UserMapper

    /** The users stored on this device: InsertUser keeps the signed-in one in the prefs, so 1 or 0. */
    val userCount: Int
        get() = if (VelratoAppBase.getInstance().isLoggedIn) 1 else 0
}
