/*
 * Handles OK on the birthday date picker by formatting the chosen date as day-month-year text and
 * storing it in the prefs with a modification time. It then refreshes the activity's subtitles and
 * the presenter and closes the dialog, while cancel only cancels.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Dialog
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDialogListener(private val activity: AccountSettingsActivity) : OkCancelDialog.Listener {

    override fun onCancelClicked(dialog: Dialog?) {
        dialog?.cancel()
    }

    override fun onOkClicked(dialog: Dialog?) {
        val presenter = activity.presenter
        // The cast assumes this listener is attached only to a DatePickerDialog, and any other
        // dialog throws here.
        val dateDialog = dialog as DatePickerDialog
        val calendar = dateDialog.calendar
        val date = Date()
        date.time = calendar.timeInMillis

        // The date format expected to be saved in shared preferences (dd-MM-yyyy)
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        // Locale.ENGLISH keeps the digits Western whatever the device locale, so 5 March 1990
        // becomes "05-03-1990".
        val formattedBirthday = sdf.format(date)

        presenter.view.setBirthdaySubtitle(formattedBirthday)
        VelratoAppBase.prefs.putString("profile.birthdate", formattedBirthday)
        // The timestamp is written alongside the birthdate so the profile counts as changed now.
        VelratoAppBase.prefs.putLong("profile.lastmodified", System.currentTimeMillis())
        presenter.view.updateSubtitles()
        presenter.refresh()
        dialog.dismiss()
    }
}
