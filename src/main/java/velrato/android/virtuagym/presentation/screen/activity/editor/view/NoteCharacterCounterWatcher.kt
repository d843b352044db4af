/*
 * After each edit of the personal note, it updates the character counter, scrolls to the note when
 * its line count changes, and passes the text to the presenter. The line count from the previous
 * edit is kept in the note field's tag.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class NoteCharacterCounterWatcher(
    private val activity: ActivityEditorActivity,
    private val maxLength: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            // Before the first edit the tag holds no Int, so the count falls back to 0.
            val previousLength = activity.findViewById<EditText>(R.id.editable_note_text).tag as? Int ?: 0
            // lines() returns one entry even for empty text, so the first edit always differs from
            // 0 and scrolls.
            val currentLength = editable.lines().size

            if (previousLength != currentLength) {
                // Scroll to the note when its number of lines changes
                activity.scrollToPersonalNote(activity.keyboardHelper.keyboardHeight)
            }

            // Stored only after the comparison, so the next edit compares against this count.
            activity.findViewById<EditText>(R.id.editable_note_text).tag = currentLength

            // Shows characters used against the limit, for example "12 / 500"; the limit is
            // displayed here, not enforced.
            activity.findViewById<TextView>(R.id.note_character_counter).text =
                "${editable.length} / $maxLength"

            activity.presenter.onNoteTextChanged(editable.toString())
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Do nothing
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Do nothing
    }
}
