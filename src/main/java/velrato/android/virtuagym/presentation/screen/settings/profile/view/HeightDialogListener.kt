/*
 * Validates the height typed into the height dialog before saving it. In centimetres, the value
 * must be present and between 30 and 250. In feet and inches, both fields must be present, feet
 * must be between 4 and 7, and inches at most 11. Each failure puts an error on the offending
 * field and keeps the dialog open. Only valid input reaches userDetails.setHeight, followed by a
 * subtitle update, a presenter refresh and dismissal.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Dialog
import android.text.TextUtils
import android.widget.EditText
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class HeightDialogListener(private val activity: AccountSettingsActivity) : OkCancelDialog.Listener {

    override fun onCancelClicked(dialog: Dialog?) {
        dialog?.cancel()
    }

    override fun onOkClicked(dialog: Dialog?) {
        val presenter = activity.presenter

        // Get data from the layout
        val heightDialog = dialog as UserHeightDialog
        val heightFtEditText = heightDialog.findViewById<EditText>(R.id.height_feet)
        val heightInchEditText = heightDialog.findViewById<EditText>(R.id.height_inch)
        val heightCmEditText = heightDialog.findViewById<EditText>(R.id.height_cm)
        val heightFeet = heightFtEditText.text.toString()
        val heightInch = heightInchEditText.text.toString()
        val heightCm = heightCmEditText.text.toString()

        var heightInputValid = true

        // Variables to keep track of input failure and error strings
        val errorMessageEmpty = heightDialog.context.getString(R.string.please_enter_height)
        val errorMessageTooSmall = heightDialog.context.getString(R.string.input_error_amount_too_small)
        val errorMessageTooLarge = heightDialog.context.getString(R.string.input_error_amount_too_large)

        // Only the fields of the active unit are checked, and the other unit's fields are ignored.
        if (heightDialog.getHeightUnit() == HeightUnit.CM) {
            if (TextUtils.isEmpty(heightCm)) {
                heightCmEditText.error = errorMessageEmpty
                heightInputValid = false
            } else {
                // The number comes from the dialog rather than the text read above, and the text
                // is only tested for emptiness.
                val heightCmValue = heightDialog.getCmValue()

                // The bounds are inclusive: 30 and 250 pass, and 29 or 251 fail, with only one of
                // the two errors possible.
                val tooLarge = heightCmValue > 250
                val tooSmall = heightCmValue < 30

                if (tooSmall) {
                    heightCmEditText.error = errorMessageTooSmall
                    heightInputValid = false
                }
                if (tooLarge) {
                    heightCmEditText.error = errorMessageTooLarge
                    heightInputValid = false
                }
            }
        } else if (heightDialog.getHeightUnit() == HeightUnit.INCH) {
            // The feet check runs first, so when both fields are empty only the feet field shows
            // an error.
            if (heightFeet.isEmpty()) {
                heightFtEditText.error = errorMessageEmpty
                heightInputValid = false
            } else if (heightInch.isEmpty()) {
                heightInchEditText.error = errorMessageEmpty
                heightInputValid = false
            } else {
                // Ft and in values need to be checked separately
                var heightInchValue = 0f
                var heightFeetValue = 0f

                // If either field fails to parse, both values keep whatever was set before the
                // failure. For example, "five" feet leaves feet at 0, which then fails the
                // too-small check.
                try {
                    // Parsing as Integer means a decimal such as "5.5" throws and is handled as
                    // above.
                    heightFeetValue = Integer.parseInt(heightFeet).toFloat()
                    heightInchValue = Integer.parseInt(heightInch).toFloat()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                // For example, 6 ft 12 in fails on inches alone, while 8 ft 0 in fails on feet.
                // Inches have no lower bound beyond parsing.
                val tooLargeFt = heightFeetValue > 7
                val tooLargeIn = heightInchValue > 11
                // Feet of 0 to 3 fail here, so the shortest accepted height is 4 ft 0 in.
                val tooSmall = heightFeetValue < 4

                if (tooSmall) {
                    heightFtEditText.error = errorMessageTooSmall
                    heightInputValid = false
                }
                if (tooLargeFt) {
                    heightFtEditText.error = errorMessageTooLarge
                    heightInputValid = false
                }
                if (tooLargeIn) {
                    heightInchEditText.error = errorMessageTooLarge
                    heightInputValid = false
                }
            }
        }

        // On invalid input, nothing is saved and the dialog stays open with its field errors
        // visible.
        if (heightInputValid) {
            // Get the height from the user input
            val height = heightDialog.getHeight()

            presenter.userDetails.setHeight(height)
            presenter.view.updateSubtitles()
            presenter.refresh()
            heightDialog.dismiss()
        }
    }
}
