package velrato.android.common.extensions

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.widget.Button
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton

fun View.setOnClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/**
 * Gives the button the club's accent colour: a raised button as its fill, a flat one as its text.
 */
fun Button.applyButtonStyle() {
    val accentColor = CommonInjector.getApplicationComponent().getAccentColor().color
    if (this is BrandAwareRaisedButton) {
        backgroundTintList = ColorStateList.valueOf(accentColor)
    } else {
        setTextColor(accentColor)
    }
}

fun View.onClick(action: () -> Unit) = setOnClick(action)

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Moves the button to the bottom of the sheet's window, so it stays in sight while the sheet
 * scrolls or is dragged.
 */
fun BottomSheetDialog.attachButton(button: View) {
    val container = findViewById<FrameLayout>(com.google.android.material.R.id.container) ?: return
    (button.parent as? ViewGroup)?.removeView(button)
    container.addView(button, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
}

fun View.visible() = show()

/**
 * Attaches the button to the bottom of the sheet in the accent colour, in bold.
 */
fun BottomSheetDialog.setButtonToBoldBrandStyle(button: Button) {
    attachButton(button)
    button.applyButtonStyle()
    button.setTypeface(button.typeface, Typeface.BOLD)
}

fun View.gone() {
    visibility = View.GONE
}

/** Adds the status bar's height to the view's top padding, for a view drawn under the status bar. */
fun View.applyStatusBarPadding() {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)
}

fun Drawable.setTintColor(@ColorInt color: Int) {
    setTint(color)
}
