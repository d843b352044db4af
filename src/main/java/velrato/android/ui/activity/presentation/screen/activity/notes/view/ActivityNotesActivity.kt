/*
 * A note editing screen. onCreate reads the ActivityInfo from the intent, remembers its note as
 * originalNote, shows it in a length-limited field and keeps the presenter's counter in step
 * through a TextWatcher. The back button and the toolbar's up arrow both go through onBackPressed.
 * It writes the field into the activity only when the text differs from originalNote, then calls
 * presenter.onFinish. ScreenView is how the presenter reaches the screen, including the path that
 * sets the result and finishes.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNotesPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Edits the personal note of the activity given in "extra_activity_info"; leaving the screen
 * stores a changed note and hands the activity info back.
 */
class ActivityNotesActivity : BaseActivity() {

    @Inject
    lateinit var presenter: ActivityNotesPresenter

    /**
     * Read on first use and then reused, so the note written in onBackPressed lands in the same
     * object that is later put into the result. A missing extra, or one of another type, throws on
     * first read.
     */
    private val activityInfo: ActivityInfo by lazy { intent.getSerializableExtra(EXTRA_ACTIVITY_INFO) as ActivityInfo }

    /**
     * Empty when the activity or its note is null, so an empty field then counts as unchanged.
     */
    private var originalNote: String = ""

    /**
     * Looked up by id on every access, so it is valid only after setContentView.
     */
    private val noteField: EditText
        get() = findViewById(R.id.note_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_notes)
        InjectorActivityUI.getComponent(this).injectActivityNotesActivity(this)
        presenter.view = ScreenView()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.title = activityInfo.definition.name

        originalNote = activityInfo.activity?.personalNote ?: ""
        // The filter is set before setText, so the initial text is capped too; a stored note of
        // 600 characters shows only its first 500.
        noteField.filters = arrayOf(InputFilter.LengthFilter(MAX_NOTE_LENGTH))
        noteField.setText(originalNote)
        // Seeds the counter once, because the watcher is added after setText and never fires for
        // the initial text.
        presenter.onTextCountChanged(originalNote.length)
        noteField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onTextCountChanged(editable?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (presenter.view.hasChanges()) {
            activityInfo.activity?.personalNote = noteField.text.toString()
        }
        presenter.onFinish()
    }

    /** The screen as its presenter sees it. */
    inner class ScreenView : ActivityNotesPresenter.View {

        // The presenter ends every save (stored, failed or nothing to store) here: the screen closes
        // with the activity info as it stands.
        override fun showSaveError() {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ACTIVITY_INFO, activityInfo))
            finish()
        }

        override fun getActivityInfo(): ActivityInfo = activityInfo

        override fun showCharacterCount(count: Int) {
            findViewById<TextView>(R.id.note_character_counter).text = "$count / $MAX_NOTE_LENGTH"
        }

        override fun hasChanges(): Boolean = noteField.text.toString() != originalNote
    }

    companion object {
        const val EXTRA_ACTIVITY_INFO = "extra_activity_info"
        const val MAX_NOTE_LENGTH = 500
    }
}
