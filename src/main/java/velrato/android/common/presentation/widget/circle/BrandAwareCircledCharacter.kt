/*
 * Centres white text on an oval filled with the injected primary colour, and cuts any text it is
 * given down to one upper-case character. In the layout editor the view has no background.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * The first character of a text, such as a name's initial, in capitals and white on a circle of
 * the club's primary colour.
 */
class BrandAwareCircledCharacter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(primaryColor.color)
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // The text is trimmed first so leading spaces are skipped: " anna" shows "A", blank text
        // shows nothing and null stays null. uppercase() uses the invariant locale.
        super.setText(text?.trim()?.take(1)?.toString()?.uppercase(), type)
    }
}
