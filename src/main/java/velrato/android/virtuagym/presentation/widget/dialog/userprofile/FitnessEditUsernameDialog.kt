/*
 * Saves a new username for the current user. It sets the username on the user from userMapper,
 * marks the user as modified and sends the whole user through updateUser. It returns that Single
 * with applySchedulers applied.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.userProfile.EditUsernameDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditUsernameDialog @Inject constructor() : EditUsernameDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    override fun saveUsername(userName: String): Single<ApiResponse> {
        val user = userMapper.getCurrentUser()
        user.username = userName
        user.markAsModified()
        val memberUpdateUserJsonModel = fitnessUserRequester.updateUser(user)
        return memberUpdateUserJsonModel.applySchedulers()
    }
}
