/*
 * Saves a new first and last name for the current user. It writes both onto the user taken from
 * userMapper, with the last name going into sortableLastName. It then sends the whole user through
 * the fitness user requester and returns that Single with applySchedulers applied.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.userProfile.EditNameDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditNameDialog @Inject constructor() : EditNameDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    override fun saveName(firstName: String, lastName: String): Single<ApiResponse> {
        val user = userMapper.getCurrentUser()
        user.firstName = firstName
        user.sortableLastName = lastName
        val memberUpdateUserJsonModel = fitnessUserRequester.updateUser(user)
        return memberUpdateUserJsonModel.applySchedulers()
    }
}
