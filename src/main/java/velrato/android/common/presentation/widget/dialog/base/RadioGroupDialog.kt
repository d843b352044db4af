/*
 * Builds its radio buttons from item when the dialog is created, giving each the id of its
 * position so the group's checked id maps straight back to the list. A user's choice is reported
 * and closes the dialog, while setSelectedRadioButton checks a button silently through the
 * selectingQuietly flag. item must be set before the first show, since buttons are built only in
 * bindContent.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.content.Context
import android.content.res.ColorStateList
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.widget.CompoundButtonCompat
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Dialog listing item as radio buttons. Tapping one reports its position to radioGroupListener
 * and closes the dialog; cancel closes it without a choice.
 */
open class RadioGroupDialog(context: Context) : BrandAwareBaseDialog(context) {

    interface Listener {
        fun onItemSelected(position: Int)
    }

    var item: List<String> = emptyList()

    var radioGroupListener: Listener? = null

    /**
     * True only around a check made by code, so the change listener ignores that check.
     */
    private var selectingQuietly = false

    override fun getLayoutId() = R.layout.dialog_radio_group

    override fun hasCancelButton() = true

    override fun onCancelButtonClicked() = cancel()

    override fun bindContent() {
        initRadioGroup()
    }

    /** Adds a radio button for each entry of item, in order, so a button's id is its position. */
    open fun initRadioGroup() {
        val radioGroup = findViewById<RadioGroup>(R.id.radio_group)
        // Cleared first, so a repeated call doesn't duplicate the buttons.
        radioGroup.removeAllViews()
        item.forEachIndexed { position, label ->
            val radioButton = RadioButton(context)
            radioButton.id = position
            radioButton.text = label
            CompoundButtonCompat.setButtonTintList(radioButton, ColorStateList.valueOf(accentColor.getColor()))
            radioGroup.addView(radioButton)
        }
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId >= 0 && !selectingQuietly) {
                radioGroupListener?.onItemSelected(checkedId)
                dismiss()
            }
        }
    }

    /** Checks the button at position without reporting it. */
    fun setSelectedRadioButton(position: Int) {
        // Needs the dialog already created by show, since the group is found among the dialog's
        // views.
        val radioGroup = findViewById<RadioGroup>(R.id.radio_group)
        selectingQuietly = true
        // check calls the change listener before it returns, which is why the flag is set around
        // it.
        radioGroup.check(position)
        selectingQuietly = false
    }
}
