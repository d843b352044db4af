/*
 * Shows the given genders as a radio list and passes the one the user picks to a
 * GenderSelectedListener. The init block builds the labels from each gender's name resource and
 * registers the dialog as its own radio group listener. initRadioGroup then checks the starting
 * gender, and onItemSelected maps a position back into the same list.
 */
package velrato.android.common.presentation.widget.dialog.gender

import android.content.Context
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Lets the user pick one of genders; a given gender starts checked. */
class GenderDialog(
    context: Context,
    private val gender: Gender?,
    private val genders: List<Gender>,
    private val listener: GenderSelectedListener
) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    constructor(context: Context, genders: List<Gender>, listener: GenderSelectedListener) : this(context, null, genders, listener)

    interface GenderSelectedListener {
        fun onGenderSelected(gender: Gender)
    }

    init {
        setTitle(R.string.gender)
        item = genders.map { context.getString(it.nameResId) }
        radioGroupListener = this
    }

    override fun initRadioGroup() {
        super.initRadioGroup()
        // indexOf returns -1 when gender is null or not among genders, so no option starts
        // checked.
        val position = genders.indexOf(gender)
        if (position >= 0) setSelectedRadioButton(position)
    }

    override fun onItemSelected(position: Int) {
        listener.onGenderSelected(genders[position])
    }
}
