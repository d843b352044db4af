package velrato.android.common.presentation.widget.userProfile

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Edits the current user's username; the app saves it its own way. */
abstract class EditUsernameDialog : EditUserFieldsDialog() {

    interface Listener {
        fun onUsernameChanged()
    }

    var listener: Listener? = null

    override val titleResId = R.string.edit_username_dialog_title

    abstract fun saveUsername(userName: String): Single<ApiResponse>

    override fun fields(): List<Pair<Int, String?>> = listOf(R.string.username to userMapper.getCurrentUser().username)

    override fun save(values: List<String>) = saveUsername(values[0])

    override fun onSaved() {
        listener?.onUsernameChanged()
    }
}
