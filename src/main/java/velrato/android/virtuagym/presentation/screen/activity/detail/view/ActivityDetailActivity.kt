/*
 * Shows one fitness activity and lets the user edit it or return it. onCreate wires the buttons
 * and hands ScreenView to ActivityDetailPresenter. The presenter's callbacks fill the views and
 * store the current editable data and definition in two fields, which the buttons read, so the
 * buttons do nothing until the presenter has delivered them. The editor and the note editor run as
 * sub-screens whose results come back through onActivityResult; save returns the data to the
 * caller and closes.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import velrato.android.activity_core.domain.model.activity.Activity as FitnessActivity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailPresenter
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.editor.view.ActivityEditorActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The detail of one activity: its definition, the user's data for it, its history and, for a stored
 * activity, its personal note. An edit opens the activity editor; save hands the edited data back
 * to the caller (request code 30).
 */
class ActivityDetailActivity : BaseActivity() {

    @Inject
    lateinit var presenter: ActivityDetailPresenter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var durationFormatter: DurationFormatter

    private var editableData: ActivityEditableData? = null
    private var definition: ActivityDefinition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_detail)
        // Injection follows setContentView and must come before presenter and navigator are used
        // below.
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Edit starts on the field that matches the data: sets for strength, duration otherwise,
        // with color index 0.
        findViewById<Button>(R.id.edit_button).setOnClickListener { editableData?.let { presenter.updateInputField(defaultInputField(it), 0, it) } }
        findViewById<Button>(R.id.save_button).setOnClickListener { editableData?.let { saveAndFinish(it) } }
        findViewById<Button>(R.id.instructions_button).setOnClickListener { definition?.let { navigator.openActivityInstructions(it) } }
        // A local id above 0 marks a stored activity; a missing extra reads as 0 and so counts as
        // remote. This is set before onViewCreated so that the presenter already knows which kind
        // it loads.
        presenter.activityInteractor.isLocalId = intent.getLongExtra(EXTRA_LOCAL_ID, 0L) > 0
        presenter.onViewCreated(ScreenView())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed edit that carries data counts. as? drops an extra that is missing or of
        // another type instead of throwing.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra(EXTRA_EDITABLE_DATA) as? ActivityEditableData)?.let { presenter.onActivityDataModified(it) }
        }
        // Only the note is taken from the note editor's result; the rest of the edited data stays
        // as it was, and the card is redrawn.
        if (requestCode == REQUEST_NOTE && resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra(ActivityNotesActivity.EXTRA_ACTIVITY_INFO) as? ActivityInfo)?.activity?.let { edited ->
                editableData?.personalNote = edited.personalNote
                editableData?.let { showNote(it) }
            }
        }
    }

    /**
     * A stored activity's personal note on the note card; its button opens the note editor
     * (ActivityNotesActivity), which stores the note.
     */
    private fun showNote(data: ActivityEditableData) {
        // A local id of 0, as when only a remote id was passed, returns here before the card is
        // shown.
        if (intent.getLongExtra(EXTRA_LOCAL_ID, 0L) <= 0L) return
        val card = findViewById<ActivityNoteCard>(R.id.activity_note_card)
        card.visible()
        card.setCardTitle(getString(R.string.activity_detail_note))
        // A null note counts as empty, so the card offers the add button rather than edit.
        val note = data.activity.personalNote.orEmpty()
        card.setNoteText(note, ActivityNotesActivity.MAX_NOTE_LENGTH)
        val openEditor = android.view.View.OnClickListener {
            startActivityForResult(
                Intent(this, ActivityNotesActivity::class.java)
                    .putExtra(ActivityNotesActivity.EXTRA_ACTIVITY_INFO, ActivityInfo(data.activity, data.definition)),
                REQUEST_NOTE
            )
        }
        if (note.isEmpty()) card.showAddNoteButton(openEditor) else card.showEditNoteButton(openEditor)
    }

    private fun defaultInputField(data: ActivityEditableData) =
        if (data.isStrength()) ActivityEditorPresenter.InputFieldType.SET else ActivityEditorPresenter.InputFieldType.DURATION

    /**
     * The caller reads the data back under EXTRA_EDITABLE_DATA.
     */
    private fun saveAndFinish(data: ActivityEditableData) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_EDITABLE_DATA, data))
        finish()
    }

    /**
     * Looks the view up on every call; no reference is cached.
     */
    private fun text(id: Int) = findViewById<TextView>(id)

    /** The screen as its presenter sees it. */
    inner class ScreenView : ActivityDetailPresenter.View {

        // The local id wins when it is above 0. Local 12 and remote 57 give 12, local 0 and remote
        // 57 give 57, and no extras give 0.
        override fun getActivityId(): Long {
            val localId = intent.getLongExtra(EXTRA_LOCAL_ID, 0L)
            return if (localId > 0) localId else intent.getLongExtra(EXTRA_REMOTE_ID, 0L)
        }

        override fun getUserId(): Long = userDetails.getUserId().toLong()

        // The cast is not nullable, so an intent without the flow config throws here. createIntent
        // always adds one.
        override fun getFlowConfig(): ActivityFlowConfig = intent.getSerializableExtra(EXTRA_FLOW_CONFIG) as ActivityFlowConfig

        override fun showPlainEditor(data: ActivityEditableData) = showPreview(data)

        override fun showEditableData(data: ActivityEditableData) {
            showPreview(data)
            findViewById<Button>(R.id.edit_button).visible()
        }

        // Storing the data here is what enables edit and save. Example: strength data with 3 sets
        // shows the sets string with 3; other data shows its duration formatted by
        // durationFormatter.
        override fun showPreview(data: ActivityEditableData) {
            editableData = data
            showNote(data)
            val summary = if (data.isStrength()) getString(R.string.activity_detail_sets, data.sets.size) else durationFormatter.format(data.duration)
            text(R.id.activity_data).text = summary
        }

        override fun showHistoryList(data: ActivityEditableData, activities: List<FitnessActivity>) {
            text(R.id.activity_history).visible()
            // The size both picks the plural form and fills it: 1 gives the singular text, and 5
            // gives the plural with 5.
            text(R.id.activity_history).text = resources.getQuantityString(R.plurals.activity_detail_history_count, activities.size, activities.size)
        }

        override fun hideHistory() = text(R.id.activity_history).gone()

        override fun showAddMode() = setTitle(R.string.activity_detail_add_title)

        // These presenter calls change nothing on this screen, and neither do showTimeline and
        // hideNotesField below.
        override fun hideDeleteButton() = Unit

        override fun showFavoriteButton() = Unit

        override fun showLockedState() {
            text(R.id.activity_locked).visible()
            // A locked activity cannot be saved; showUnlockedState enables save again.
            findViewById<Button>(R.id.save_button).isEnabled = false
        }

        override fun showUnlockedState() {
            text(R.id.activity_locked).gone()
            findViewById<Button>(R.id.save_button).isEnabled = true
        }

        override fun showActivityInfo(activity: ActivityInfo) = showActivityDefinition(activity.definition)

        override fun showActivityDefinition(definition: ActivityDefinition) {
            // Kept for the instructions button, which opens the instructions for this definition.
            this@ActivityDetailActivity.definition = definition
            text(R.id.activity_name).text = definition.name
        }

        override fun showEquipment(equipment: List<ActivityDetailEquipmentItem>) {
            // An empty list leaves the text empty.
            text(R.id.activity_equipment).text = equipment.joinToString(", ") { it.name }
        }

        override fun showSaveButton() = findViewById<Button>(R.id.save_button).visible()

        override fun showEditMode() = setTitle(R.string.activity_detail_title)

        override fun showInputField(type: ActivityEditorPresenter.InputFieldType, colorIndex: Int, data: ActivityEditableData) {
            // The editor's result returns under REQUEST_EDIT and reaches the presenter through
            // onActivityResult.
            startActivityForResult(ActivityEditorActivity.newIntent(this@ActivityDetailActivity, type, colorIndex, data), REQUEST_EDIT)
        }

        override fun setName(name: String?) {
            text(R.id.activity_name).text = name
        }

        override fun showEditButton() = findViewById<Button>(R.id.edit_button).visible()

        override fun hideEditButton() = findViewById<Button>(R.id.edit_button).gone()

        override fun showDurationField() = text(R.id.activity_data).visible()

        override fun hideDuration() = text(R.id.activity_data).gone()

        override fun hideDescription() = text(R.id.activity_description).gone()

        override fun showLoadError() {
            Toast.makeText(this@ActivityDetailActivity, R.string.activity_detail_load_error, Toast.LENGTH_SHORT).show()
            // No result is set before finishing, so the caller gets RESULT_CANCELED.
            finish()
        }

        override fun setFocusedField(focusedField: Int) {
            // focusedField is a view id; an id not found in this layout gives null, and nothing is
            // focused.
            findViewById<android.view.View>(focusedField)?.requestFocus()
        }

        override fun hideName() = text(R.id.activity_name).gone()

        override fun clearName() {
            text(R.id.activity_name).text = ""
        }

        override fun clearDescription() {
            text(R.id.activity_description).text = ""
        }

        override fun setDescription(description: String?) {
            text(R.id.activity_description).visible()
            text(R.id.activity_description).text = description
        }

        override fun setDifficulty(difficulty: Difficulty) = text(R.id.activity_difficulty).setText(difficulty.titleResId)

        // Empties the texts but leaves their visibility as it is.
        override fun resetView() {
            clearName()
            clearDescription()
            text(R.id.activity_data).text = ""
        }

        override fun showTimeline() = Unit

        override fun setExternalOriginBadge(iconResource: Int, nameResource: Int) {
            text(R.id.activity_origin).visible()
            text(R.id.activity_origin).setText(nameResource)
            // The icon goes to the left of the origin name, at its own intrinsic size.
            text(R.id.activity_origin).setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0)
        }

        override fun showDefinitionDetails(definition: ActivityDefinition) = showActivityDefinition(definition)

        override fun hideNotesField() = Unit

        override fun showDescriptionPlaceholder() {
            text(R.id.activity_description).visible()
            text(R.id.activity_description).setText(R.string.activity_detail_no_description)
        }

        override fun showWarning() {
            Toast.makeText(this@ActivityDetailActivity, R.string.activity_detail_warning, Toast.LENGTH_SHORT).show()
        }

        override fun hideAdditionalInfo() {
            text(R.id.activity_equipment).gone()
            text(R.id.activity_history).gone()
        }

        override fun setActivityName(name: String) {
            text(R.id.activity_name).text = name
            // The name is shown both in the layout and as the action bar title.
            supportActionBar?.title = name
        }
    }

    companion object {
        const val EXTRA_LOCAL_ID = "extra_activity_local_id"
        const val EXTRA_REMOTE_ID = "extra_activity_remote_id"
        const val EXTRA_FLOW_CONFIG = "extra_activity_flow_config"
        const val EXTRA_EDITABLE_DATA = "extra_editable_data"
        /**
         * These request codes are local to this screen and only tell the editor's result apart
         * from the note editor's.
         */
        private const val REQUEST_EDIT = 1
        private const val REQUEST_NOTE = 2

        /**
         * Pass 0 for an id that is not known; a local id above 0 is preferred over the remote one.
         */
        fun createIntent(context: Context, localId: Long, remoteId: Long, flowConfig: ActivityFlowConfig): Intent =
            Intent(context, ActivityDetailActivity::class.java).apply {
                putExtra(EXTRA_LOCAL_ID, localId)
                putExtra(EXTRA_REMOTE_ID, remoteId)
                putExtra(EXTRA_FLOW_CONFIG, flowConfig)
            }
    }
}
