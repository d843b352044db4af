/*
 * Turns resource ids and strings into dialogs bound to the injected activity. resourceRetriever
 * converts ids to text, so the id-based overloads chain down to the string-based ones. Dialogs are
 * returned unshown, so callers attach listeners and then call show.
 */
package velrato.android.common.presentation.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.widget.TextView
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Builds the app's common dialogs on the current screen's activity. */
class DialogFactory @Inject constructor() {

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var velocityUnit: VelocityUnit

    @Inject
    lateinit var distanceUnit: DistanceUnit

    fun createPromptDialog(message: String) = PromptDialog(activity, 0, message)

    /**
     * Resolves the message id to text and delegates to the string overload; the button labels
     * default to OK and cancel.
     */
    fun createPromptDialog(
        titleResId: Int,
        messageResId: Int,
        okResId: Int = R.string.dialog_button_ok,
        cancelResId: Int = R.string.cancel
    ) = createPromptDialog(titleResId, resourceRetriever.getString(messageResId), okResId, cancelResId)

    fun createPromptDialog(
        titleResId: Int,
        message: String,
        okResId: Int = R.string.dialog_button_ok,
        cancelResId: Int = R.string.cancel
    ) = PromptDialog(activity, titleResId, message, okResId, cancelResId)

    /**
     * A null title leaves the title view hidden, since BrandAwareBaseDialog.showTitle hides a null
     * or empty title.
     */
    fun createMessageDialog(message: String): OkDialog = createMessageDialog(null, message)

    fun createMessageDialog(messageResId: Int): OkDialog = createMessageDialog(resourceRetriever.getString(messageResId))

    fun createMessageDialog(titleResId: Int, messageResId: Int): OkDialog =
        createMessageDialog(resourceRetriever.getString(titleResId), resourceRetriever.getString(messageResId))

    /**
     * Builds an anonymous OkDialog whose content is the text layout; the message is written in
     * bindContent because the TextView exists only once the dialog is created on its first show.
     */
    fun createMessageDialog(title: String?, message: String): OkDialog {
        val dialog = object : OkDialog(activity) {
            override fun getLayoutId() = R.layout.dialog_content_text

            override fun bindContent() {
                findViewById<TextView>(R.id.text).text = message
            }
        }
        dialog.setTitle(title)
        return dialog
    }

    /**
     * Uses the generic error title; an error dialog is an ordinary OK-only message dialog.
     */
    fun createErrorDialog(messageResId: Int): OkDialog = createErrorDialog(R.string.error, messageResId)

    fun createErrorDialog(titleResId: Int, messageResId: Int): OkDialog = createMessageDialog(titleResId, messageResId)

    /** Lists options; tapping one closes the dialog and reports its position. */
    fun createChoiceDialog(options: ArrayList<String>, onOptionSelected: (Int) -> Unit, title: String?): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(options.toTypedArray()) { _, position -> onOptionSelected(position) }
            .create()

    fun createDatePickerDialog() = DatePickerDialog(activity)

    /**
     * The progress colour is set before the dialog is returned, so callers get it already in the
     * accent colour.
     */
    fun createLoadingDialog(message: String) = LoadingDialog(activity, message).apply {
        progressColor = accentColor.getColor()
    }
}
