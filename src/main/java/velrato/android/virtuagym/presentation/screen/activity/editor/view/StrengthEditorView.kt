/*
 * Assembles the strength editor in code: a header split at a 50% guideline, a container of set
 * rows and an add-set button, stacked vertically. Header events go to listener, which callers
 * assign as a property. Row events go to the SetListener passed with each showEditableData call,
 * and each row's callbacks carry that row's position. Rows are rebuilt from scratch on every data
 * update, so a position always equals the index in data.sets. showSetCount relies on each row
 * keeping its amount field as the second child.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.doAfterTextChanged
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The strength part of the activity editor: a header with the set type and the amount label, one
 * row per set (amount, weight, rest, delete) and the add-set button.
 */
class StrengthEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the editor screen does with the header, the slider touches and the add-set button. */
    interface Listener {
        fun onSliderTouchStart()
        fun onSliderTouchEnd()
        fun onAddSetClicked()
        /**
         * position is an index into SetType.values(), the order in which the selector's adapter
         * lists the labels.
         */
        fun onSetTypeSelected(position: Int)
    }

    /** What the editor screen does with the fields of the set rows. */
    interface SetListener {
        /**
         * setPosition is the zero-based index in data.sets; amount text that does not parse is
         * reported as 0.
         */
        fun onAmountChanged(setPosition: Int, amount: Int)
        fun onAmountFocused(setPosition: Int)
        /**
         * Sent when the keyboard's next action is pressed in a row's amount field.
         */
        fun onNextClicked(position: Int)
        fun onRestClicked(position: Int)
        fun onWeightFocused(setPosition: Int)
        fun onDeleteClicked(position: Int)
        fun onWeightChanged(setPosition: Int, weightClicked: Weight)
    }

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var adjustResizeKeyboardScrollViewHelper: AdjustResizeKeyboardScrollViewHelper

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Assigned by the editor screen; while it is null, header and add-set clicks are dropped.
     */
    var listener: Listener? = null

    private val header = ConstraintLayout(context)
    private val amountLabel = TextView(context)
    private val setTypeSelector = Spinner(context)
    /**
     * Holds only the set rows, so a child's index equals its set position.
     */
    val setsContainer = LinearLayout(context)
    val addSetButton: Button = Button(context)

    init {
        orientation = VERTICAL
        if (!isInEditMode) {
            Injector.viewComponent(this).injectStrengthEditorView(this)
        }

        // The vertical guideline sits at 50% of the header width; the selector is constrained left
        // of it and the amount label right of it, each with width 0 so that it fills its half.
        val middle = Guideline(context).apply {
            id = R.id.middle
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                orientation = ConstraintLayout.LayoutParams.VERTICAL
                guidePercent = 0.5f
            }
        }
        setTypeSelector.id = R.id.set_type_selector
        // One label per SetType in declaration order, so spinner position p maps back to
        // SetType.values()[p].
        setTypeSelector.adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            SetType.values().map { context.getString(if (it == SetType.SECONDS) R.string.strength_editor_unit_seconds else R.string.strength_editor_unit_reps) }
        )
        setTypeSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Belongs to this one listener object; the first callback flips it, whether that
            // callback came from the user or from code.
            private var initialised = false
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first call is the initial selection, not the user's.
                if (initialised) listener?.onSetTypeSelected(position) else initialised = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        amountLabel.id = R.id.set_amount_label
        header.addView(middle)
        header.addView(setTypeSelector, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = R.id.middle
        })
        header.addView(amountLabel, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToEnd = R.id.middle
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // The header, the rows and the button each take the full width and wrap their height.
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        setsContainer.orientation = VERTICAL
        addView(setsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addSetButton.setText(R.string.strength_editor_add_set)
        addSetButton.setOnClickListener { listener?.onAddSetClicked() }
        addView(addSetButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Selects reps or seconds in the set type selector without reporting it as the user's choice. */
    fun setInitialSliderType(isTimeBased: Boolean) {
        val type = if (isTimeBased) SetType.SECONDS else SetType.REPS
        // The second argument turns off animation; the index is the enum's position in values(),
        // which matches the adapter built in init.
        setTypeSelector.setSelection(SetType.values().indexOf(type), false)
    }

    fun setAmountLabel(isTimeBased: Boolean) {
        amountLabel.setText(if (isTimeBased) R.string.strength_editor_unit_seconds else R.string.strength_editor_unit_reps)
    }

    /** Rebuilds one row per set of the data. */
    fun showEditableData(data: ActivityEditableData, setListener: SetListener) {
        // Old rows are removed from the container before new ones are built, so a row is never
        // kept across calls.
        setsContainer.removeAllViews()
        data.sets.forEachIndexed { position, set ->
            val row = LinearLayout(context)
            row.orientation = HORIZONTAL

            val number = TextView(context)
            // Numbers are shown one-based: the set at index 0 is labelled 1.
            number.text = (position + 1).toString()
            // Weights of 0.5, 1, 1, 1 and 0.5 add up to 4, so the number and delete columns each
            // get 12.5% of the row and the amount, weight and rest columns 25% each.
            row.addView(number, LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f))

            val amount = EditText(context)
            amount.inputType = InputType.TYPE_CLASS_NUMBER
            // The amount field always shows set.reps.
            amount.setText(set.reps.toString())
            amount.imeOptions = EditorInfo.IME_ACTION_NEXT
            amount.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setListener.onAmountFocused(position) }
            // Attached after setText, so filling the row reports no change; empty text is reported
            // as 0.
            amount.doAfterTextChanged { setListener.onAmountChanged(position, it?.toString()?.toIntOrNull() ?: 0) }
            // Only the next action is consumed, returning true so no default handling runs; any
            // other action returns false and falls through.
            amount.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    setListener.onNextClicked(position)
                    true
                } else {
                    false
                }
            }
            row.addView(amount, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

            val weight = EditText(context)
            weight.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            weight.setText(set.intensity.value.toString())
            weight.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setListener.onWeightFocused(position) }
            weight.doAfterTextChanged {
                // The number comes from the text and the unit is the set's existing one, so "12.5"
                // becomes Weight(12.5f, set.intensity.unit) and text that does not parse becomes
                // 0f.
                setListener.onWeightChanged(position, Weight(it?.toString()?.toFloatOrNull() ?: 0f, set.intensity.unit))
            }
            row.addView(weight, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

            val rest = TextView(context)
            // The rest is a plain label that reports clicks with the row position; it cannot be
            // edited here.
            rest.text = context.getString(R.string.strength_editor_rest_seconds, set.rest)
            rest.setOnClickListener { setListener.onRestClicked(position) }
            row.addView(rest, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

            val delete = ImageView(context)
            delete.setImageResource(R.drawable.ic_clear_black_24dp)
            delete.contentDescription = context.getString(R.string.strength_editor_remove_set)
            delete.setOnClickListener { setListener.onDeleteClicked(position) }
            row.addView(delete, LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.5f))

            setsContainer.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Focuses the amount field of the set at the index and opens the keyboard for it. */
    fun showSetCount(index: Int) {
        // Returns quietly when no row exists at the index, for example one past the last set.
        val row = setsContainer.getChildAt(index) as? LinearLayout ?: return
        // Child 1 is the amount field, because each row adds its number label first.
        val amount = row.getChildAt(1)
        amount.requestFocus()
        softKeyboardController.showKeyboard(amount)
    }

    fun showAddSetButton() {
        addSetButton.visibility = View.VISIBLE
    }

    fun hideAddSetButton() {
        // GONE, unlike INVISIBLE, also gives up the button's space in the layout.
        addSetButton.visibility = View.GONE
    }
}
