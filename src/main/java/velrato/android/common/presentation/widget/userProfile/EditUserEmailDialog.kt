package velrato.android.common.presentation.widget.userProfile

import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Edits the current user's email address; the app saves it its own way. */
abstract class EditUserEmailDialog : EditUserFieldsDialog() {

    interface Listener {
        fun onEmailChanged()
    }

    var listener: Listener? = null

    override val titleResId = R.string.edit_email_dialog_title

    abstract fun saveEmail(email: String): Single<ApiResponse>

    override fun fields(): List<Pair<Int, String?>> = listOf(R.string.email to userMapper.getCurrentUser().email)

    override fun save(values: List<String>) = saveEmail(values[0])

    override fun onSaved() {
        listener?.onEmailChanged()
    }
}
