package velrato.android.common.extensions

import android.content.res.ColorStateList
import android.view.View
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
