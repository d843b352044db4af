/*
 * Draws a settings row whose compound-drawable icons take the brand's primary colour, applied once
 * at construction after injection supplies the colour.
 */
package velrato.android.virtuagym.presentation.widget.settings

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.data.injection.Injector

import javax.inject.Inject

/**
 * One row of the settings screen: the title and icon the layout gives it, the icon tinted in the
 * brand's primary color.
 */
class SettingsNavigationView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        Injector.viewComponent(this).injectSettingsNavigationView(this)
        // primaryColor is read here, so injection on the line above must come first; a
        // single-colour list tints the icons the same in every state.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(primaryColor.getColor()))
    }
}
