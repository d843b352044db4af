/*
 * Abstraction over fetching the signed-in user; UserRequester implements it.
 */
package velrato.android.common.domain.api.user.requester

import rx.Single
import velrato.android.common.domain.model.user.User

interface IUserRequester {

    fun getCurrentUser(): Single<User>
}
