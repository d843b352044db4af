/*
 * Creates or edits one note. onCreate injects, sets the title from the note type extra, reads the
 * optional note extra and pre-fills the message, and the save button passes the trimmed text to
 * save. save changes and updates the given note, or inserts a new one built from the client ids in
 * coachClientRepository. Success returns RESULT_OK and closes; failure is only logged. Injection
 * happens in onCreate, before any click can reach save.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Writes a coach's note on the selected client: a new one, or the given note edited. Saving stores
 * it unsent (the next sync sends it) and closes the screen with RESULT_OK.
 */
class ComposeNoteActivity : BaseActivity() {

    /**
     * Intent extra keys, shared by createIntent and onCreate.
     */
    companion object {
        private const val EXTRA_NOTE = "extra_note"
        private const val EXTRA_NOTE_TYPE = "extra_note_type"

        /** [noteType] is the notes list's type filter, shown as the screen's title; null for none. */
        @JvmStatic
        fun createIntent(context: Context, note: MemberNote?, noteType: String?): Intent =
            Intent(context, ComposeNoteActivity::class.java)
                .putExtra(EXTRA_NOTE, note)
                .putExtra(EXTRA_NOTE_TYPE, noteType)
    }

    @Inject
    lateinit var memberNoteDataMapper: MemberNoteDataMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    private val subscriptions = CompositeSubscription()

    /**
     * Null when composing a new note; otherwise the note being edited.
     */
    private var note: MemberNote? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_note)
        Injector.obtain(this).inject(this)
        // With no type given, the notes tab name is the title.
        title = intent.getStringExtra(EXTRA_NOTE_TYPE) ?: getString(R.string.coach_client_tab_notes)
        note = intent.getSerializableExtra(EXTRA_NOTE) as MemberNote?
        val message = findViewById<EditText>(R.id.message)
        // Edit mode pre-fills the current text; a new note starts empty.
        note?.let { message.setText(it.text) }
        findViewById<Button>(R.id.save_note).setOnClickListener { save(message.text.toString().trim()) }
    }

    private fun save(text: String) {
        // An empty or whitespace-only message is ignored with no feedback, and nothing is written.
        if (text.isEmpty()) return
        val edited = note
        val save = if (edited != null) {
            edited.text = text
            // dirty marks the edited note for the next sync.
            edited.dirty = true
            memberNoteDataMapper.update(edited)
        } else {
            // The client's user and club ids are read from the repository when the note is saved,
            // and the creation time is the moment of saving.
            val created = MemberNote(0, null, coachClientRepository.getClientUserId(), coachClientRepository.getClientClubId(), text, Timestamp.now(), true)
            memberNoteDataMapper.insert(listOf(created))
        }
        // Whichever write was chosen, only its success sets RESULT_OK and closes the screen; on an
        // error the screen stays open.
        subscriptions.add(save.applySchedulers().subscribe({
            setResult(Activity.RESULT_OK)
            finish()
        }, { Logger.logException(it) }))
    }

    override fun onDestroy() {
        // Clearing unsubscribes a save still in flight, so its callback cannot call finish on a
        // destroyed activity.
        subscriptions.clear()
        super.onDestroy()
    }
}
