/*
 * Edits one activity, either a strength exercise with its sets or a cardio entry, plus its notes
 * and an effort rating (RPE). onCreate reads an ActivityEditableData from the launching intent,
 * gives it to the injected presenter and binds the cardio or strength editor views, whose
 * listeners write edits back into that data object. A field chosen by the launcher through intent
 * extras is focused at startup. The keyboard helper reports keyboard height and hiding, and the
 * screen scrolls the focused set row or note above the keyboard. Rest times are picked in a bottom
 * sheet whose callbacks update the data and re-render, and finishing returns the launching intent
 * with RESULT_OK.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.getAbsoluteY
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.setToolbarToHideBehaviour
import velrato.android.common.extensions.setTransparentWhenNotAtTop
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_activity_editor.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Acts as the presenter's View, as the keyboard helper's listener and as the rest bottom sheet's
 * listener, so all three call back into this one screen.
 */
class ActivityEditorActivity : BaseActivity(), ActivityEditorPresenter.View, AdjustResizeKeyboardScrollViewHelper.OnKeyboardChangeListener, ActivityRestSelectionBottomSheetFragment.Listener {

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardScrollViewHelper

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * True while a strength slider is being dragged. The scroll view's touch listener returns this
     * value, so the scroll view consumes touches and does not scroll during a drag.
     */
    private var sliderActive = false

    /**
     * Kind of field that last took focus, set by the note and set-row callbacks.
     * onKeyboardHeightChanged reads it to decide what to scroll into view, and null means nothing
     * is scrolled.
     */
    internal var inputFieldType: ActivityEditorPresenter.InputFieldType? = null

    @Inject
    lateinit var presenter: ActivityEditorPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Read once from the intent. The non-null cast throws if the extra is missing, so the screen
     * has to be started with an intent built by newIntent.
     */
    private val activityEditableData: ActivityEditableData by lazy { intent.getSerializableExtra(EXTRA_EDITABLE_DATA) as ActivityEditableData }

    /**
     * NO_SET_SELECTED (-1) when the launcher passed no position.
     */
    private val preSelectedSetPosition: Int by lazy { intent.getIntExtra(EXTRA_SELECTED_SET_POSITION, NO_SET_SELECTED) }

    /**
     * Safe cast, so a missing extra gives null, which the focus `when` at the end of onCreate
     * ignores.
     */
    private val preSelectedInputField: ActivityEditorPresenter.InputFieldType? by lazy { intent.getSerializableExtra(EXTRA_SELECTED_INPUT_FIELD) as? ActivityEditorPresenter.InputFieldType }

    /**
     * Row that keyboard scrolling, the apply-to-all button and rest selection act on. -1 means
     * activity-level rest. It is saved across recreation so that onRestSelected writes into the
     * right set.
     */
    private var selectedSetPosition = NO_SET_SELECTED

    /**
     * A fresh sheet for each activity instance. onCreate swaps it for a restored one if the
     * fragment manager already holds it.
     */
    private var restSelectionFragment: ActivityRestSelectionBottomSheetFragment = ActivityRestSelectionBottomSheetFragment()

    /**
     * Wait in selectPersonalNote before the note field is focused and the keyboard is requested.
     */
    var focusDelayMillis = 200L

    private val maxAmountOfSets: Int by lazy { ActivityEditorPresenter.MAX_AMOUNT_OF_SETS }

    /**
     * Order matters: injection must come before any use of the injected fields, and presenter.view
     * and presenter.activityEditableData are set before the editors are bound, because the bound
     * listeners go through the presenter.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_editor)

        // Fills every @Inject field; nothing above this line may touch them.
        Injector.obtain(this).inject(this)

        // After recreation the rest sheet and the set it was opened for are taken back over.
        selectedSetPosition = savedInstanceState?.getInt(STATE_SELECTED_SET_POSITION, NO_SET_SELECTED) ?: NO_SET_SELECTED
        // Keeping the restored instance means the dismiss() calls in the rest callbacks act on the
        // sheet that is actually on screen.
        supportFragmentManager.fragments.filterIsInstance<ActivityRestSelectionBottomSheetFragment>().firstOrNull()?.let { restSelectionFragment = it }

        // The helper scrolls scroll_view and reports keyboard height changes and hiding back to
        // this activity.
        keyboardHelper.scrollView = scroll_view
        keyboardHelper.keyboardChangeListener = this
        initSoftKeyboardListener()

        //initialize basic screen setup
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.editor)
        toolbar.setTransparentWhenNotAtTop()
        scroll_view.setToolbarToHideBehaviour(toolbar)
        // consume touches while a set slider is being dragged
        scroll_view.setOnTouchListener { _, _ -> sliderActive }

        //initialize listeners
        initApplyToAllSetsButton()

        // Workout notes (hasNote) get 500 characters and personal notes 200; showNoteText and
        // showPersonalNote apply the same limits as input filters.
        val maxCharLength = if (activityEditableData.options.hasNote) 500 else 200
        initNoteCharacterCounter(maxCharLength)

        initPersonalNoteSelectionListener()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // RPE is offered only for clubs with a flexible schedule, when neither the start time nor
        // the timestamp is in the future, and when the activity has no workout note. For example,
        // a flexible-schedule club with a start time tomorrow hides the picker.
        val isRpeVisible = if (clubFeatures.hasFlexibleSchedule) {
            val isInFuture = activityEditableData.options.startTime?.isInFuture() == true ||
                activityEditableData.activity.timestamp?.isInFuture() == true
            !isInFuture && !activityEditableData.options.hasNote
        } else {
            false
        }

        if (isRpeVisible) {
            initRpePicker()
        } else {
            rpe_container.gone()
        }

        presenter.view = this
        presenter.activityEditableData = activityEditableData
        val activityInfo = presenter.activityEditableData.definition

        // Locked when a personal note already exists at open. finish() uses this to log the
        // personal-note-added event only for notes that were empty when the screen opened.
        presenter.selectionLocked = !presenter.activityEditableData.personalNote.isNullOrEmpty()
        val imagePathSuffix = activityInfo.thumbnail
        activityInfo.isCardio()
        loadActivityImage(imagePathSuffix)

        showName(activityInfo.name)
        showDifficulty(Difficulty.fromId(activityInfo.difficulty))

        // Cardio editor. Distance and speed fields appear only when the definition has distance,
        // while calories are always shown in this branch.
        if (activityInfo.isCardio()) {
            showCardioEditor()
            showActivity(presenter.activityEditableData)

            if (activityInfo.hasDistance()) {
                showDistanceFields()
                showSpeedFields()
            }
            showCaloriesFields()
        }

        // Strength editor. Time-based activities change both the initial slider type and the
        // amount label.
        if (activityInfo.isStrength()) {
            showStrengthEditor()
            bindStrengthEditor(presenter.activityEditableData)
            applyInitialSliderType(presenter.activityEditableData.isTimeBased())
            setEditable(presenter.activityEditableData.isTimeBased())
            showEditableData(presenter.activityEditableData)
            presenter.checkSetLimit()
        }

        // A strength activity planned for the future gets a neutral label explaining how its
        // weight is calculated.
        if (presenter.activityEditableData.isStrength() && presenter.activityEditableData.options.startTime?.isInFuture() == true) {
            showFutureWeightExplanation()
        }

        val hasNote = presenter.activityEditableData.options.hasNote
        val note = presenter.activityEditableData.note ?: ""
        val hasPersonalNote = presenter.activityEditableData.options.hasPersonalNote
        val personalNote = presenter.activityEditableData.personalNote ?: ""

        // An editable workout note is shown when hasNote is set, otherwise a non-empty note is
        // shown read-only. The personal note reuses the same editable field, so when both flags
        // are set, its title, its 200 limit and its text replace the workout note's.
        if (hasNote) {
            presenter.view.showNoteText(note)
        } else if (note.isNotEmpty()) {
            presenter.view.showWorkoutNote(note)
        }

        if (hasPersonalNote) {
            presenter.view.showPersonalNote(personalNote)
        }

        // Restores the field the launcher asked for. REST opens the sheet only when no sheet was
        // restored. DURATION focuses hours when duration is at least one hour, otherwise minutes.
        // DISTANCE and SPEED only select those cardio fields.
        when (presenter.view.getFocusedInputField()) {
            ActivityEditorPresenter.InputFieldType.SET -> presenter.view.showSetCount(presenter.view.getSelectedSetIndex())
            ActivityEditorPresenter.InputFieldType.REST -> if (!restSelectionFragment.isAdded) presenter.view.showRestTime(presenter.view.getSelectedSetIndex())
            ActivityEditorPresenter.InputFieldType.NOTE -> presenter.view.selectPersonalNote()
            ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE -> presenter.view.selectPersonalNote()
            ActivityEditorPresenter.InputFieldType.DURATION -> {
                if (presenter.activityEditableData.duration.hours >= 1) {
                    presenter.view.showDurationPicker()
                } else {
                    presenter.view.showSetsInfo()
                }
            }
            ActivityEditorPresenter.InputFieldType.DISTANCE -> presenter.view.showDistanceError()
            ActivityEditorPresenter.InputFieldType.SPEED -> presenter.view.showDiscardDialog()
            else -> {}
        }
    }

    /**
     * Tracks a screen view on every resume with the definition id, and any definition that is not
     * strength is reported as cardio.
     */
    override fun onResume() {
        super.onResume()
        val contentId = presenter.activityEditableData.definition.id.toString()
        val viewMode = if (presenter.activityEditableData.definition.isStrength()) "strength" else "cardio"
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.CONTENT_ID, contentId)
        builder.add(AnalyticsParameterEvent.VIEW_MODE, viewMode)
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_EDITOR, builder)
    }

    /**
     * Lets the rest sheet's callback after recreation still find the set it was opened for.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_SET_POSITION, selectedSetPosition)
    }

    /**
     * Adds one equal-width image per ActivityRpe value in declaration order. updateRpePicker maps
     * child index to ActivityRpe.values() index, so rpe_picker must hold exactly these children.
     */
    private fun initRpePicker() {
        ActivityRpe.values().forEach { rpe ->
            val selectRpeImageView = ImageView(this)
            selectRpeImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            selectRpeImageView.adjustViewBounds = true
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            selectRpeImageView.layoutParams = lp
            if (activityEditableData.rpe == rpe) {
                selectRpeImageView.setImageResource(rpe.getSelectedDrawableResId())
            } else {
                selectRpeImageView.setImageResource(rpe.getUnselectedDrawableResId())
            }
            selectRpeImageView.setOnClick {
                // Writes the rating straight into the data object and only redraws the picker; no
                // presenter call is made.
                activityEditableData.rpe = rpe
                updateRpePicker()
            }
            rpe_picker.addView(selectRpeImageView)
        }
        updateRpeDescription()
    }

    private fun initApplyToAllSetsButton() {
        // Copies the row in selectedSetPosition to every set through the presenter.
        apply_to_all_sets_button.setOnClick {
            presenter.applySetToAllSets(selectedSetPosition)
        }
    }

    private fun initNoteCharacterCounter(maxCharLength: Int) {
        // The counter only updates for workout notes and shows the current length against
        // maxCharLength, e.g. 42 typed of 500.
        editable_note_text.doAfterTextChanged {
            if (activityEditableData.options.hasNote) {
                note_character_counter.text = getString(R.string.activity_note_character_count_2, it?.length ?: 0, maxCharLength)
            }
        }
    }

    private fun initPersonalNoteSelectionListener() {
        // Focus or a tap marks NOTE, so the next keyboard height change scrolls the note above the
        // keyboard.
        editable_note_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                inputFieldType = ActivityEditorPresenter.InputFieldType.NOTE
            }
        }
        editable_note_container.setOnClick {
            presenter.view.selectPersonalNote()
            inputFieldType = ActivityEditorPresenter.InputFieldType.NOTE
        }
    }

    private fun initSoftKeyboardListener() {
        // A tap on empty content dismisses the keyboard.
        scroll_view_inner_container.setOnClick {
            hideSoftKeyboard()
        }
    }

    /**
     * Slider touch callbacks toggle sliderActive. Set type positions index SetType.values(), so
     * the list order in the view must follow the enum order, and a position outside it throws.
     */
    fun bindStrengthEditor(data: ActivityEditableData) {
        strength_editor_view.listener = object : StrengthEditorView.Listener {

            override fun onSliderTouchStart() {
                sliderActive = true
            }

            override fun onSliderTouchEnd() {
                sliderActive = false
            }

            override fun onAddSetClicked() {
                presenter.addSet()
            }

            override fun onSetTypeSelected(position: Int) {
                presenter.changeSetType(SetType.values()[position])
            }
        }

        // Without RPE, the set amount label loses its side margins and guideline `middle` moves to
        // the far end (percent 1.0).
        if (!data.rpeEnabled) {
            val layoutParams = strength_editor_view.findViewById<TextView>(R.id.set_amount_label).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            strength_editor_view.findViewById<Guideline>(R.id.middle).setGuidelinePercent(1.0f)
        }
    }

    private fun showDistanceFields() {
        cardio_editor_view.showDistanceFields()
    }

    private fun showSpeedFields() {
        cardio_editor_view.showSpeedFields()
    }

    private fun showCaloriesFields() {
        cardio_editor_view.showCaloriesFields()
    }

    fun showStrengthEditor() {
        strength_editor_view.visible()
    }

    fun showCardioEditor() {
        cardio_editor_view.visible()
    }

    fun applyInitialSliderType(isTimeBased: Boolean) {
        strength_editor_view.setInitialSliderType(isTimeBased)
    }

    fun showDifficulty(difficulty: Difficulty) {
        level.text = resources.getString(difficulty.getTitleResId())
    }

    fun showName(nameText: String) {
        name.text = nameText
    }

    /**
     * Loads the definition thumbnail at the 180x180 quality path, center-cropped, with the default
     * activity drawable as placeholder.
     */
    private fun loadActivityImage(imagePathSuffix: String?) {
        val builder = imageLoader.load(imagePathSuffix, ImageQualityPath.ACTIVITY_THUMB_180_180)
        builder.centerCrop()
        builder.placeholder(R.drawable.ic_activity_default)
        builder.into(image)
    }

    /**
     * A neutral status label carries the explanation text and is redrawn through updateLabel.
     */
    private fun showFutureWeightExplanation() {
        status_label.setStatusColor(StatusLabelWidget.StatusColor.NEUTRAL)
        status_label.labelText = resources.getString(R.string.weight_calculated_future_explanation)
        status_label.updateLabel()
    }

    /**
     * Re-binds the strength editor with a fresh listener on every call, and the rest callbacks
     * call it again after changing rest. Amount and weight edits outside 0 until sets.size are
     * dropped; with three sets, a change for position 3 is ignored.
     */
    override fun showEditableData(data: ActivityEditableData) {
        val listener = object : StrengthEditorView.SetListener {
            override fun onAmountChanged(setPosition: Int, amount: Int) {
                with(presenter) {
                    if (setPosition >= 0 && setPosition < activityEditableData.sets.size) {
                        activityEditableData.sets[setPosition].reps = amount
                    }
                }
            }

            // Records the row and whether the amount (true) or the weight (false) has focus. If
            // the keyboard is already up, the screen scrolls now; otherwise
            // onKeyboardHeightChanged scrolls when the keyboard appears.
            override fun onAmountFocused(setPosition: Int) {
                inputFieldType = ActivityEditorPresenter.InputFieldType.SET
                selectedSetPosition = setPosition
                presenter.selectionState = ActivityEditorPresenter.SetSelectionState(setPosition, true)

                if (keyboardHelper.keyboardShown) {
                    scrollToSetRow(setPosition, keyboardHelper.keyboardHeight, true)
                }
            }

            // Moves focus to the next row. On the last row the keyboard closes instead: with three
            // sets, position 2 gives nextIndex 3, which is not below 3.
            override fun onNextClicked(position: Int) {
                val nextIndex = position + 1
                if (nextIndex < data.sets.size) {
                    showSetCount(nextIndex)
                } else {
                    hideSoftKeyboard()
                }
            }

            override fun onRestClicked(position: Int) {
                // Remembered here so onRestSelected writes into this set.
                selectedSetPosition = position
                presenter.view.showRestTime(position)
            }

            override fun onWeightFocused(setPosition: Int) {
                inputFieldType = ActivityEditorPresenter.InputFieldType.SET
                selectedSetPosition = setPosition
                presenter.selectionState = ActivityEditorPresenter.SetSelectionState(setPosition, false)

                if (keyboardHelper.keyboardShown) {
                    scrollToSetRow(setPosition, keyboardHelper.keyboardHeight, true)
                }
            }

            override fun onDeleteClicked(position: Int) {
                presenter.removeSet(position)
            }

            override fun onWeightChanged(setPosition: Int, weightClicked: Weight) {
                with(presenter) {
                    if (setPosition >= 0 && setPosition < activityEditableData.sets.size) {
                        activityEditableData.sets[setPosition].intensity = weightClicked
                    }
                }
            }
        }
        strength_editor_view.showEditableData(data, listener)
    }

    /**
     * Cardio callbacks forward values to the presenter. Rest passes NO_SET_SELECTED, so the sheet
     * edits activity-level rest.
     */
    override fun showActivity(data: ActivityEditableData) {
        cardio_editor_view.showActivity(data, object : CardioEditorView.Listener {
            override fun onRestClicked() {
                showRestTime(NO_SET_SELECTED)
            }

            override fun onCaloriesChanged(calories: Int) {
                presenter.updateCalories(calories)
            }

            override fun onDurationChanged(duration: Duration) {
                presenter.updateDuration(duration)
            }

            override fun onDistanceChanged(distance: Float) {
                presenter.updateDistance(distance)
            }

            override fun onSpeedChanged(speed: Float) {
                presenter.updateSpeed(speed)
            }
        })
    }

    /**
     * Despite its name, the value is passed on as a set row to focus, e.g. getSelectedSetIndex()
     * from onCreate.
     */
    override fun showSetCount(count: Int) {
        strength_editor_view.showSetCount(count)
    }

    /**
     * Focus helpers for the cardio view: showSetsInfo selects minutes, showDistanceError selects
     * distance, showDiscardDialog selects speed and showDurationPicker selects hours.
     */
    override fun showSetsInfo() {
        cardio_editor_view.selectMinutes()
    }

    override fun showDistanceError() {
        cardio_editor_view.selectDistance()
    }

    override fun showDiscardDialog() {
        cardio_editor_view.selectSpeed()
    }

    override fun showAddSetButton() {
        strength_editor_view.showAddSetButton()
    }

    override fun hideAddSetButton() {
        strength_editor_view.hideAddSetButton()
    }

    override fun showDurationPicker() {
        cardio_editor_view.selectHours()
    }

    /**
     * Child index n stands for ActivityRpe.values()[n], so with the third value rated, only the
     * third image shows its selected drawable.
     */
    override fun updateRpePicker() {
        rpe_picker.children.forEachIndexed { index, view ->
            val rpe = ActivityRpe.values()[index]
            val rpeImageView = view as ImageView
            if (rpe == activityEditableData.rpe) {
                rpeImageView.setImageResource(rpe.getSelectedDrawableResId())
            } else {
                rpeImageView.setImageResource(rpe.getUnselectedDrawableResId())
            }
        }
        updateRpeDescription()
    }

    private fun updateRpeDescription() {
        // A null rating sets null text, which leaves the description empty. Strength and cardio
        // definitions use different description strings.
        rpe_description.text = activityEditableData.rpe?.let {
            if (activityEditableData.definition.isStrength()) {
                resources.getString(it.getDescriptionStrengthResId())
            } else {
                resources.getString(it.getDescriptionCardioResId())
            }
        }
    }

    override fun hideKeyboard() {
        cardio_editor_view.hideKeyboard()
    }

    /**
     * Calls super.finish() because this class's finish() reaches finishScreen through
     * presenter.view, so calling finish() here would loop.
     */
    override fun finishScreen() {
        val resultIntent = intent
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    override fun showWorkoutNote(note: String) {
        // A read-only note container at least 40dp tall.
        static_note_container.minHeight = 40.dpToPx(this)
        static_note_container.visible()
        static_note_text.text = note
    }

    override fun showPersonalNote(note: String) {
        // The personal note is limited to 200 characters by an input filter.
        editable_note_title.setText(R.string.personal_note_title)
        editable_note_text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        editable_note_text.setText(note)
        editable_note_container.visible()
    }

    override fun showNoteText(note: String) {
        // The workout note is limited to 500 characters by an input filter.
        editable_note_title.setText(R.string.workout_note_title)
        editable_note_text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
        editable_note_text.setText(note)
        editable_note_container.visible()
    }

    /**
     * Both getters return what the launching intent asked for, not the current selection.
     */
    override fun getSelectedSetIndex(): Int = preSelectedSetPosition

    override fun getFocusedInputField(): ActivityEditorPresenter.InputFieldType? = preSelectedInputField

    override fun setEditable(isTimeBased: Boolean) {
        strength_editor_view.setAmountLabel(isTimeBased)
    }

    /**
     * A non-negative index loads that set's rest and marks the sheet as single-set, and the index
     * must lie within sets. -1 loads activity rest, or 0 when that is null.
     */
    override fun showRestTime(setIndex: Int) {
        selectedSetPosition = setIndex
        if (setIndex >= 0) {
            restSelectionFragment.restSeconds = activityEditableData.sets[setIndex].rest
            restSelectionFragment.isForSingleSet = true
        } else {
            restSelectionFragment.restSeconds = activityEditableData.rest ?: 0
        }
        restSelectionFragment.show(supportFragmentManager, null)
    }

    override fun selectPersonalNote() {
        // Runs in lifecycleScope, so it is cancelled with the activity. After the delay the cursor
        // moves to the end of the text and the keyboard is requested for the note field.
        lifecycleScope.launch {
            delay(focusDelayMillis)
            inputFieldType = ActivityEditorPresenter.InputFieldType.NOTE
            editable_note_text?.requestFocus()
            editable_note_text?.setSelection(editable_note_text.text.length)
            softKeyboardController.showKeyboard(editable_note_text)
        }
    }

    /**
     * NOTE hides the apply-to-all bar and scrolls smoothly to the note. SET shows the bar and
     * jumps without animation to the selected row, but only when a row is selected.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        when (inputFieldType) {
            ActivityEditorPresenter.InputFieldType.NOTE -> {
                apply_to_all_sets_container.gone()
                scrollToPersonalNote(height)
            }
            ActivityEditorPresenter.InputFieldType.SET -> {
                if (selectedSetPosition >= 0) {
                    apply_to_all_sets_container.visible()
                    scrollToSetRow(selectedSetPosition, height, animate = false)
                }
            }
            else -> {}
        }
    }

    override fun onKeyboardHidden() {
        // The tag holds the scrollY recorded just before the last automatic scroll. If the view
        // has scrolled below it, it scrolls back up to it.
        val startPositionForAnimation = scroll_view.tag as? Int
        if (startPositionForAnimation != null && startPositionForAnimation < scroll_view.scrollY) {
            scroll_view.smoothScrollTo(0, startPositionForAnimation)
        }
        // Moving focus to the container pulls it off the fields, and the note's minimum height
        // goes back to 0.
        screen_container?.requestFocus()
        apply_to_all_sets_container.gone()
        editable_note_container.minHeight = 0
    }

    /**
     * Logs the personal-note-added event only when no note existed at open and one exists now.
     * Then it hides the cardio keyboard and finishes with a result.
     */
    override fun finish() {
        with(presenter) {
            if (!selectionLocked && !activityEditableData.personalNote.isNullOrEmpty()) {
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ACTIVITY_PERSONAL_NOTE_ADDED)
            }
            view.hideKeyboard()
            view.finishScreen()
        }
    }

    internal fun hideSoftKeyboard() {
        val view: View? = screen_container
        // Uses the screen container's window token, so nothing happens while the view is null.
        view?.let { softKeyboardController.hide(it.windowToken) }
    }

    /**
     * maxScrollOffset is how far the row's top lies below keyline1 under the scroll view's top.
     * The bottom edge includes the add-set button when the last row can still take more sets. E.g.
     * keyboardHeight 1200, bar 100 and bottom 1300 give offset -200, so the view scrolls 200 down.
     */
    private fun scrollToSetRow(setPosition: Int, keyboardHeight: Int, animate: Boolean) {
        val setRow = strength_editor_view.setsContainer.getChildAt(setPosition) ?: return
        val maxScrollOffset = (setRow.getAbsoluteY() - resources.getDimension(R.dimen.keyline1)).roundToInt() - scroll_view.top
        val amountOfSets = activityEditableData.sets.size
        val bottomYOfSetRow = when {
            setPosition == amountOfSets - 1 && amountOfSets < maxAmountOfSets -> {
                strength_editor_view.addSetButton.getAbsoluteY() + strength_editor_view.addSetButton.height
            }
            else -> {
                setRow.getAbsoluteY() + setRow.height
            }
        }
        val bottomOfSetRowOffsetFromWantedPosition = keyboardHeight - resources.getDimension(R.dimen.apply_to_all_sets_height).roundToInt() - bottomYOfSetRow
        scrollToOffset(maxScrollOffset, bottomOfSetRowOffsetFromWantedPosition, animate)
    }

    /**
     * Works like scrollToSetRow but without the apply bar, after giving the note a 40dp minimum
     * height. E.g. note at y 900 with height 200 and keyboardHeight 1000 gives offset -100, a
     * 100px smooth scroll down.
     */
    internal fun scrollToPersonalNote(keyboardHeight: Int) {
        editable_note_container.minHeight = 40.dpToPx(this)
        val personalNote: View = editable_note_container
        val personalNoteY = personalNote.getAbsoluteY()
        val idealScrollPosition = personalNoteY - resources.getDimension(R.dimen.keyline1).roundToInt()
        val maxScrollOffset = idealScrollPosition - scroll_view.top
        val maxAllowedBottomEdge = personalNoteY + personalNote.height
        val offset = keyboardHeight - maxAllowedBottomEdge
        scrollToOffset(maxScrollOffset, offset, true)
    }

    // Animate view up or scroll down smoothly if already at the bottom of the scroll view
    private fun scrollToOffset(maxScrollOffset: Int, offset: Int, animate: Boolean) {
        // Null means no scroll. A negative offset scrolls down by its size. Otherwise a negative
        // maxScrollOffset scrolls up, clamped at 0: scrollY 300 with maxScrollOffset -400 goes to
        // 0. The tag keeps the pre-scroll position for onKeyboardHidden and is cleared when no
        // scroll happens.
        var currentScrollY: Int? = null

        if (offset < 0) {
            currentScrollY = scroll_view.scrollY + abs(offset)
        } else if (maxScrollOffset < 0) {
            currentScrollY = max(0, scroll_view.scrollY - abs(maxScrollOffset))
        }

        if (currentScrollY != null && currentScrollY >= 0) {
            scroll_view.tag = scroll_view.scrollY
            if (animate) {
                scroll_view.smoothScrollTo(0, currentScrollY)
            } else {
                scroll_view.scrollTo(0, currentScrollY)
            }
        } else {
            scroll_view.tag = null
        }
    }

    /**
     * Logs the event, gives every set the same rest, re-renders the strength editor and dismisses
     * the sheet.
     */
    override fun onApplyRestToAllSets(restInSeconds: Int) {
        with(presenter) {
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ACTIVITY_REST_MODIFY)
            activityEditableData.sets.forEach { it.rest = restInSeconds }
            view.showEditableData(activityEditableData)
        }
        restSelectionFragment.dismiss()
    }

    /**
     * Cardio writes activity-level rest. Strength writes into the set at selectedSetPosition,
     * which must be a valid row index.
     */
    override fun onRestSelected(restInSeconds: Int) {
        val setPosition = selectedSetPosition
        with(presenter) {
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ACTIVITY_REST_MODIFY)
            if (activityEditableData.definition.isCardio()) {
                activityEditableData.rest = restInSeconds
                view.showActivity(activityEditableData)
            } else {
                activityEditableData.sets[setPosition].rest = restInSeconds
                view.showEditableData(activityEditableData)
            }
        }
        restSelectionFragment.dismiss()
    }

    companion object {
        /**
         * -1 marks no selected set, for intent extras, saved state and activity-level rest.
         */
        private const val NO_SET_SELECTED = -1
        private const val EXTRA_EDITABLE_DATA = "extra_editable_data"
        private const val EXTRA_SELECTED_SET_POSITION = "extra_selected_set_position"
        private const val EXTRA_SELECTED_INPUT_FIELD = "extra_selected_input_field"
        private const val STATE_SELECTED_SET_POSITION = "state_selected_set_position"

        /**
         * Puts all three extras that the lazy properties read. The editable data and field type
         * travel as Serializable extras.
         */
        fun newIntent(context: Context, selectedInputFieldType: ActivityEditorPresenter.InputFieldType, preSelectedSetPosition: Int, editableData: ActivityEditableData): Intent =
            Intent(context, ActivityEditorActivity::class.java).apply {
                putExtra(EXTRA_SELECTED_INPUT_FIELD, selectedInputFieldType)
                putExtra(EXTRA_SELECTED_SET_POSITION, preSelectedSetPosition)
                putExtra(EXTRA_EDITABLE_DATA, editableData)
            }
    }
}
