/*
 * Edits a strength exercise that arrives as an ActivityInfo intent extra, and hands the edited
 * copy back as the activity result. onCreate wires the set-type spinner, set taps, and the value
 * and weight text fields to the presenter. The presenter then drives the screen through the
 * StrengthActivityEditorView methods below. The selected set position lives in this activity's own
 * intent, so selectSet and getSelectedSetPosition share state through it. Any finish() first
 * recalculates calories, then returns the result through setResultAndFinish.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.keyboard.SimpleEditorActionListener
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.edittext.DecimalInputFilter
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter.StrengthActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainer
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_strength_activity_editor.*

class StrengthActivityEditorActivity : BaseActivity(), StrengthActivityEditorView {

    // The injected fields are filled by the injection call in onCreate; reading any of them before
    // that throws an uninitialized-property error.
    @Inject
    internal lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    internal lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    @Inject
    internal lateinit var presenter: StrengthActivityEditorPresenter

    @Inject
    internal lateinit var weightUnit: WeightUnit

    // Each access reads the extra again; the cast throws if the extra is missing or is not an
    // ActivityInfo.
    val activityInfo: ActivityInfo
        get() = intent.getSerializableExtra(EXTRA_ACTIVITY_INFO) as ActivityInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strength_activity_editor)
        // Injection has to come before keyboardHelper.attach, because keyboardHelper is one of the
        // injected fields.
        InjectorActivityUI.getComponent(this).injectStrengthActivityEditorActivity(this)
        keyboardHelper.attach(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarPadding()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The spinner position is passed straight to SetType.fromPosition, so the order of the
        // string array decides which SetType each entry picks.
        set_type_selector.setAdapter(ArrayAdapter(this, R.layout.view_holder_spinner_item_left, resources.getStringArray(R.array.strength_activity_editor_set_type_selector)))
        set_type_selector.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            // Also fires when setSetTypeSelection changes the selection from code. It writes the
            // new type into the presenter's activity, then re-renders the whole view and the
            // selected set's inputs.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val setType = SetType.fromPosition(position)
                presenter.activityInfo.activity!!.setSetType(setType)
                presenter.updateView()
                presenter.updateSelectedSetInputs()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })

        // The scroll view takes every touch left to it, so the user can't scroll it; the editor
        // scrolls it itself to keep the selected set's inputs in view.
        scroll_view.setOnTouchListener { _, _ -> true }

        sets.setOnSetClickedListener(object : StrengthSetContainer.OnSetClickedListener {

            override fun onSetClicked(position: Int) {
                presenter.onSetClicked(position)
            }
        })

        input_set_value.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Parses the whole field text as an integer on every change, so typing "12" reports 1
            // and then 12. Empty text, a lone sign, or digits beyond Int range throw
            // NumberFormatException, which is swallowed, so the presenter keeps its last value.
            // setText from showSetValue triggers this too.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                try {
                    presenter.onSetValueChanged(Integer.valueOf(charSequence.toString())!!)
                } catch (e: NumberFormatException) {
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        input_weight.setFilters(arrayOf<InputFilter>(DecimalInputFilter()))
        input_weight.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                try {
                    // A comma becomes a dot, so "2,5" reaches the presenter as 2.5f. Empty text
                    // throws NumberFormatException and is ignored, leaving the previous weight.
                    val number = charSequence.toString().replace(",", ".")
                    presenter.onWeightChanged(number.toFloat())
                } catch (e: NumberFormatException) {
                }

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // The unit label is fixed at creation from the injected WeightUnit and is not refreshed
        // later.
        input_weight_unit.setText(getString(weightUnit.nameResId))

        button_remove_set.setOnClickListener(ActivityBrowserClickListener(this, 3))

        // These are assigned only after every listener is registered, and before updateView draws
        // the first state; the listeners above read presenter.activityInfo.
        presenter.mView = this
        presenter.activityInfo = activityInfo
        presenter.updateView()
    }

    // Every path that closes the screen comes here. Calories are recomputed on the presenter's
    // activity, then the call goes through presenter.mView, which is this activity, to
    // setResultAndFinish.
    override fun finish() {
        presenter.activityInfo.activity!!.setCalories(presenter.activityCalorieCalculator.calculate(presenter.activityInfo))
        presenter.mView.setResultAndFinish(presenter.activityInfo)
    }

    override fun setResultAndFinish(activityInfo: ActivityInfo) {
        // Reuses the launching intent as the result, so the result also carries the
        // selected-position and weights-editable extras.
        val resultIntent = intent
        resultIntent.putExtra(EXTRA_ACTIVITY_INFO, activityInfo)
        setResult(Activity.RESULT_OK, resultIntent)
        // Calls the base finish directly, because calling the overridden finish would run the
        // calorie step again and loop back here.
        super@StrengthActivityEditorActivity.finish()
    }

    override fun hideWeightForAllSets() {
        sets.hideWeightForAllSets()
    }

    override fun selectSet(position: Int) {
        // Storing the position in the intent is what getSelectedSetPosition reads back, and it
        // also goes out with the result intent.
        intent.putExtra(EXTRA_SELECTED_SET_POSITION, position)
        sets.selectSet(position)
    }

    override fun setSets(setsList: List<StrengthSet>, setType: SetType) {
        // Fills child views 0 to 4. With three sets, views 0 to 2 show them, and views 3 and 4 hit
        // the out-of-range index and get a zero set with the container's weight unit and the given
        // set type. Sets past index 4 are not shown.
        for (index in 0 until 5) {
            try {
                (sets.getChildAt(index) as StrengthSetView).set = setsList[index]
            } catch (e: IndexOutOfBoundsException) {
                // Set views without a matching set get an empty one
                (sets.getChildAt(index) as StrengthSetView).set = StrengthSet(0, Weight(0f, sets.weightUnit), setType, 0)
            }

        }
    }

    override fun showWeightForAllSets() {
        sets.showWeightForAllSets()
    }

    // Clears any old error and sets the text, which fires the value watcher. It then focuses and
    // selects all, so the next keystroke replaces the whole number.
    override fun showSetValue(value: Int) {
        input_set_value.error = null
        input_set_value.setText(value.toString())
        input_set_value.requestFocus()
        input_set_value.selectAll()
    }

    override fun showSetValueKeyboard() {
        softKeyboardController.showKeyboard(input_set_value)
    }

    override fun showSecondsUnit() {
        input_set_value_unit.setText("s")
    }

    override fun setSetValueNextAction() {
        input_set_value.setOnEditorActionListener(NextSetOnNextListener())
    }

    override fun setWeight(weight: Weight) {
        // Shows one decimal place; the resulting setText fires the weight watcher, whose comma
        // replacement lets a comma-formatted value parse back.
        input_weight.setText(ExtensionsUtils.formatDecimals(weight.value, 1))
    }

    override fun showWeightTooSmallError() {
        input_weight.setError(getString(R.string.input_error_amount_too_small), null)
    }

    override fun getSelectedSetPosition(): Int {
        // Returns 0 when no set has been selected yet.
        return intent.getIntExtra(EXTRA_SELECTED_SET_POSITION, DEFAULT_POSITION)
    }

    override fun showWeightContainer() {
        input_weight_container!!.visible()
    }

    override fun setSetTypeSelection(position: Int) {
        set_type_selector!!.setSelection(position)
    }

    override fun hideRemoveSetButton() {
        button_remove_set!!.gone()
    }

    override fun areWeightsEditable(): Boolean {
        // Weights count as editable unless the launcher passed false.
        return intent.getBooleanExtra(EXTRA_WEIGHTS_EDITABLE, true)
    }

    override fun hideWeightContainer() {
        input_weight_container!!.invisible()
    }

    override fun showSetValueTooLargeError() {
        input_set_value!!.setError(getString(R.string.input_error_amount_too_large), null)
    }

    override fun showRepsUnit() {
        input_set_value_unit!!.setText("x")
    }

    override fun setWeightNextAction() {
        input_weight!!.setOnEditorActionListener(NextSetOnNextListener())
    }

    override fun showRemoveSetButton() {
        button_remove_set!!.visible()
    }

    override fun showWeightTooLargeError() {
        input_weight!!.setError(getString(R.string.input_error_amount_too_large), null)
    }

    override fun setTitle(title: String) {
        supportActionBar!!.setTitle(title)
    }

    override fun showSetValueTooSmallError() {
        input_set_value!!.setError(getString(R.string.input_error_amount_too_small), null)
    }

    inner class NextSetOnNextListener : SimpleEditorActionListener(SimpleEditorActionListener.Action.NEXT) {

        override fun onAction() {
            // Moves to the next set only while it exists. With 4 sets and set 3 selected, position
            // 4 is not below 4, so the Next key does nothing on the last set. Otherwise it selects
            // the set, reloads its inputs, and reopens the keyboard on the value field.
            val position = presenter.mView.getSelectedSetPosition() + 1
            if (position < presenter.activityInfo.activity!!.sets.size) {
                presenter.mView.selectSet(position)
                presenter.updateSelectedSetInputs()
                presenter.mView.showSetValueKeyboard()
            }
        }
    }

    companion object {

        /**
         * Intent extra keys shared by the launcher and the result; the position and
         * weights-editable keys are read back from this activity's own intent.
         */
        const val EXTRA_ACTIVITY_INFO = "extra_activity_info"

        const val EXTRA_SELECTED_SET_POSITION = "extra_selected_set_position"

        const val EXTRA_WEIGHTS_EDITABLE = "weights_editable"

        private val DEFAULT_POSITION = 0
    }
}
