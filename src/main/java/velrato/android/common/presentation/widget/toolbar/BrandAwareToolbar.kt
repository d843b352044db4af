/*
 * Tints the toolbar's icons: navigation icons whenever they are set, menu icons after inflateMenu,
 * and the overflow icon once in init. The colour is primary where the layout asks for it and
 * accent otherwise.
 */
package velrato.android.common.presentation.widget.toolbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A toolbar whose navigation, overflow and menu icons take the club's accent colour, or its
 * primary colour where the layout sets `usePrimaryColor`.
 */
class BrandAwareToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var accentColor: AccentColor

    /**
     * This is initialised before init runs, so the tinting done there already sees it.
     */
    private val usePrimaryColor = UIExtensionsUtils.usesPrimaryColor(attrs, context)

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            navigationIcon = navigationIcon
            overflowIcon?.let { tint(it) }
        }
    }

    // The super constructor may set an icon before injection; init sets it again, tinted.
    override fun setNavigationIcon(icon: Drawable?) {
        // mutate gives this toolbar its own drawable state, so tinting doesn't change other users
        // of the same drawable resource.
        super.setNavigationIcon(icon?.let { tint(it.mutate()) })
    }

    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        // Only icons of inflated menus are tinted; items added through menu.add keep their colour.
        for (index in 0 until menu.size()) {
            menu.getItem(index).icon?.let { tint(it.mutate()) }
        }
    }

    private fun tint(icon: Drawable): Drawable {
        // Before injection, as during the super constructor or in previews, icons come back
        // untinted.
        if (::accentColor.isInitialized) {
            icon.setTint(if (usePrimaryColor) primaryColor.color else accentColor.color)
        }
        return icon
    }
}
