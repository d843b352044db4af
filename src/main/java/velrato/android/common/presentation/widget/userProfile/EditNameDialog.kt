package velrato.android.common.presentation.widget.userProfile

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Edits the current user's first and last name; the app saves them its own way. */
abstract class EditNameDialog : EditUserFieldsDialog() {

    interface Listener {
        fun onNameChanged()
    }

    var listener: Listener? = null

    override val titleResId = R.string.edit_name_dialog_title

    abstract fun saveName(firstName: String, lastName: String): Single<ApiResponse>

    override fun fields(): List<Pair<Int, String?>> = userMapper.getCurrentUser().let {
        listOf(R.string.first_name to it.firstName, R.string.last_name to it.sortableLastName)
    }

    override fun save(values: List<String>) = saveName(values[0], values[1])

    override fun onSaved() {
        listener?.onNameChanged()
    }
}
