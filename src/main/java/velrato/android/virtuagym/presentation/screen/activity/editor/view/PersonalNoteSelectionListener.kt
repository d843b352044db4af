/*
 * Makes the personal note the active input field and moves focus to it. If the keyboard is already
 * open, it scrolls the note into view; if not, it opens the keyboard on the note.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import android.widget.EditText
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

internal class PersonalNoteSelectionListener(
    private val activity: ActivityEditorActivity
) : (View) -> Unit {

    override fun invoke(button: View) {
        // The input type is marked before focus moves.
        activity.inputFieldType = ActivityEditorPresenter.InputFieldType.NOTE
        // Request the focus on the note manually, then scroll to it or open the keyboard
        if (activity.keyboardHelper.keyboardShown) {
            activity.findViewById<EditText>(R.id.editable_note_text).requestFocus()
            // The keyboard is already open, so the stored keyboard height is used to work out the
            // scroll.
            activity.scrollToPersonalNote(activity.keyboardHelper.keyboardHeight)
        } else {
            activity.findViewById<EditText>(R.id.editable_note_text).requestFocus()
            // This branch does not scroll; it only opens the keyboard on the note field.
            activity.softKeyboardController.showKeyboard(activity.findViewById<EditText>(R.id.editable_note_text))
        }
    }
}
