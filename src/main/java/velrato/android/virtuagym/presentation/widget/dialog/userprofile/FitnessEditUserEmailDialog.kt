/*
 * Saves a new email for the current user. It sets the email on the user from userMapper, marks the
 * user as modified and sends it through the requester's updateEmail. It returns that Single with
 * applySchedulers applied.
 */
package velrato.android.virtuagym.presentation.widget.dialog.userprofile

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.userProfile.EditUserEmailDialog
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester

import javax.inject.Inject

import rx.Single

class FitnessEditUserEmailDialog @Inject constructor() : EditUserEmailDialog() {

    @Inject
    lateinit var fitnessUserRequester: FitnessUserRequester

    override fun saveEmail(email: String): Single<ApiResponse> {
        val user = userMapper.getCurrentUser()
        user.email = email
        user.markAsModified()

        val memberUpdateUserJsonModel = fitnessUserRequester.updateEmail(user)
        return memberUpdateUserJsonModel.applySchedulers()
    }
}
