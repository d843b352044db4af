/*
 * Wraps an InputTypedEditText in a rounded, filled GradientDrawable and places a message TextView
 * under it. Three texts compete for the message line: an error set by showError, showErrorText or
 * markError wins over the mandatory text, which wins over infoText. Every setter calls
 * updateMessage, which rebuilds the message text, its colour and the box border from that state.
 */
package velrato.android.common.presentation.widget.edittext

import velrato.android.common.presentation.widget.dialog.DialogFactory
import javax.inject.Inject
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * An [InputTypedEditText] in a box with rounded corners, with a line below it for an error, or
 * else the field's requirements ([setMandatoryText]) or its [infoText]. An error also turns the
 * box's border red.
 */
class RoundedCornersInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    @Inject
    lateinit var dialogFactory: DialogFactory


    // The layout's attributes (hint, input type ...) reach the field; its id stays on this view.
    private val input = InputTypedEditText(context, attrs).apply { id = NO_ID }
    private val message = TextView(context)
    private val box = GradientDrawable()
    private var mandatoryText: String? = null
    private var error: String? = null

    val editText: EditText
        get() = input.getEditText()

    var inputText: String
        get() = input.getInputText()
        set(value) = editText.setText(value)

    var infoText: String? = null
        set(value) {
            field = value
            updateMessage()
        }

    init {
        orientation = VERTICAL
        // The radius is given in dp and scaled to pixels, so 8 dp on a density 2.75 screen gives
        // 22 px.
        box.cornerRadius = resources.displayMetrics.density * CORNER_RADIUS_DP
        box.setColor(ContextCompat.getColor(context, R.color.bg_screen_primary))
        input.background = box
        // The inner field's own background is removed so that only the rounded box behind it
        // shows.
        editText.background = null
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        updateMessage()
    }

    /**
     * Each call replaces the earlier filters rather than adding to them.
     */
    fun setInputFilters(vararg filters: InputFilter) = input.setInputFilters(filters)

    fun setInputTypes(vararg types: InputTypedEditText.CustomInputType) = input.setInputTypes(*types)

    fun setOnActionDoneListener(listener: InputTypedEditText.OnActionDoneListener) = input.setOnActionDoneListener(listener)

    fun setMandatoryText(text: String) {
        mandatoryText = text
        updateMessage()
    }

    fun showError(@StringRes textRes: Int) = showErrorText(context.getString(textRes))

    fun showErrorText(text: String) {
        error = text
        updateMessage()
    }

    /** Shows the field as wrong without a message of its own. */
    fun markError() {
        // The error is non-null but empty, so updateMessage uses the red colour and border while
        // hiding the empty message line.
        error = ""
        updateMessage()
    }

    fun clearError() {
        error = null
        updateMessage()
    }

    private fun updateMessage() {
        // When there is an error, mandatoryText and infoText are ignored, even if the error is
        // empty. Without an error, mandatoryText wins over infoText.
        val text = if (error != null) error else mandatoryText ?: infoText
        message.text = text
        message.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val color = if (error != null) ERROR_COLOR else R.color.fg_text_secondary
        message.setTextColor(ContextCompat.getColor(context, color))
        // The border is one dp truncated to whole pixels, so a density of 1.5 gives a 1 px border.
        box.setStroke(resources.displayMetrics.density.toInt(),
            ContextCompat.getColor(context, if (error != null) ERROR_COLOR else R.color.secondary_grey))
    }

    companion object {
        private const val CORNER_RADIUS_DP = 8f
        private const val ERROR_COLOR = android.R.color.holo_red_dark
    }
}
