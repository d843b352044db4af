/*
 * Shows either a centimetre field or a feet-and-inches pair, chosen by the stored height's unit,
 * fills it from that height and reads the typed values back as a Height. storedHeight is read
 * once, when the dialog is built, and sets both the unit and the starting numbers. getHeight reads
 * the fields that bindContent made visible for that unit.
 */
package velrato.android.common.presentation.widget.dialog.height

import android.content.Context
import android.view.View
import android.widget.EditText
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Edits the user's height in the unit they measure length in: centimetres, or feet and inches.
 * The fields start at the stored height; the listener checks and saves the input.
 */
class UserHeightDialog @JvmOverloads constructor(context: Context, listener: Listener? = null) : OkCancelDialog(context) {

    private val storedHeight = UserDetails().getHeight()

    init {
        this.listener = listener
        setTitle(R.string.height)
    }

    override fun getLayoutId() = R.layout.dialog_user_height

    fun getHeightUnit(): HeightUnit = storedHeight.unit

    /** The centimetres typed in; 0 when the field holds no number. */
    fun getCmValue(): Float = numberIn(R.id.height_cm)

    /** The typed height: centimetres, or feet and inches as inches (5 ft 11 in gives 71 in). */
    fun getHeight(): Height = if (getHeightUnit() == HeightUnit.CM) {
        Height(getCmValue(), HeightUnit.CM)
    } else {
        // Feet times 12 plus inches. An empty inch field counts as 0, so typing 6 ft alone gives
        // 72 in.
        Height(numberIn(R.id.height_feet) * INCHES_PER_FOOT + numberIn(R.id.height_inch), HeightUnit.INCH)
    }

    override fun bindContent() {
        val metric = getHeightUnit() == HeightUnit.CM
        findViewById<View>(R.id.height_cm_holder).visibility = if (metric) View.VISIBLE else View.GONE
        findViewById<View>(R.id.height_imperial_holder).visibility = if (metric) View.GONE else View.VISIBLE
        // A stored value of 0 or less leaves the fields empty instead of showing 0.
        if (storedHeight.value <= 0f) return
        if (metric) {
            findViewById<EditText>(R.id.height_cm).setText(Math.round(storedHeight.value).toString())
        } else {
            // The stored inch value is rounded first, so 70.6 in becomes 71 and shows as 5 ft 11
            // in.
            val inches = Math.round(storedHeight.value)
            findViewById<EditText>(R.id.height_feet).setText((inches / INCHES_PER_FOOT).toString())
            findViewById<EditText>(R.id.height_inch).setText((inches % INCHES_PER_FOOT).toString())
        }
    }

    /**
     * Blank or non-numeric text gives 0 rather than throwing, so an empty field reads as 0.
     */
    private fun numberIn(editTextId: Int) = findViewById<EditText>(editTextId).text.toString().toFloatOrNull() ?: 0f

    companion object {
        private const val INCHES_PER_FOOT = 12
    }
}
