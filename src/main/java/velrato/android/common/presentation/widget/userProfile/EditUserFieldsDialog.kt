package velrato.android.common.presentation.widget.userProfile

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import rx.Single
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A dialog that edits fields of the current user: one text field per value, prefilled from the
 * cached user; OK saves them through save() and tells onSaved() once the update succeeded.
 */
abstract class EditUserFieldsDialog : DialogFragment() {

    @Inject
    lateinit var userMapper: UserMapper

    protected abstract val titleResId: Int

    /** The hint and the current value of each field, in the order save() receives them. */
    protected abstract fun fields(): List<Pair<Int, String?>>

    protected abstract fun save(values: List<String>): Single<ApiResponse>

    protected abstract fun onSaved()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val editTexts = fields().map { (hintResId, value) ->
            EditText(requireContext()).apply {
                setHint(hintResId)
                inputType = InputType.TYPE_CLASS_TEXT
                setText(value.orEmpty())
                layout.addView(this)
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(titleResId)
            .setView(layout)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                save(editTexts.map { it.text.toString().trim() })
                    .subscribe({ onSaved() }, { Logger.logException(it) })
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
