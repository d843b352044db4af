/*
 * Shows a value beside the icon the layout supplies as a compound drawable; both setValue
 * overloads only replace the text, one from a plain string and one from a string resource.
 */
package velrato.android.virtuagym.presentation.widget.labeledimage

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * An icon (the layout's compound drawable) with a value written under or beside it, such as a
 * workout's level, duration or calories.
 */
class LabeledImageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setValue(value: String) {
        text = value
    }

    fun setValue(@StringRes valueResId: Int) {
        setText(valueResId)
    }
}
