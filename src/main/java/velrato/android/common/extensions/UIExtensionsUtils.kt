/*
 * Puts view helpers behind static methods so that Java code can call them. Several only forward to
 * the Kotlin extensions in ViewExtensions and ToolbarExtensions. Each method acts on the view or
 * context it is given and keeps no state of its own.
 */
package velrato.android.common.extensions

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

object UIExtensionsUtils {

    /**
     * Height of the system navigation bar in pixels, 0 where the system names none.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform declares no such dimension, and real resource
        // ids are positive, which the check below relies on.
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Whether a brand-aware view's layout asks for the primary colour (`usePrimaryColor`) instead
     * of the accent colour.
     */
    @JvmStatic
    fun usesPrimaryColor(attrs: AttributeSet?, context: Context): Boolean {
        val values = context.obtainStyledAttributes(attrs, R.styleable.BrandAware)
        try {
            // With null attrs or the attribute left unset, the default false is returned and the
            // view uses the accent colour.
            return values.getBoolean(R.styleable.BrandAware_usePrimaryColor, false)
        } finally {
            // Recycling in finally returns the TypedArray even if the read throws; it must not be
            // touched after this.
            values.recycle()
        }
    }

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.gone()

    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean): View = parent.inflate(layoutId, attachToRoot)

    /** Raises the view (a toolbar or bar over scrolling content) once the content is scrolled from its top. */
    @JvmStatic
    fun updateElevationOnScroll(view: View, scrollY: Int, context: Context) {
        // A scrollY of 0 or less lays it flat; any positive offset, even 1, raises it.
        view.setScrolledElevation(scrollY > 0)
    }

    /** Turns off the glow that a scrolling view shows when pulled past its ends. */
    @JvmStatic
    fun configureScrolling(scrollView: View) {
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Gives the view the theme's borderless touch ripple. */
    @JvmStatic
    fun addRippleEffect(view: View) {
        val value = TypedValue()
        view.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
        // If the theme lacks the attribute, resourceId stays 0 and the view is left with no
        // background.
        view.setBackgroundResource(value.resourceId)
    }

    /** Shows the HTML text with its markup applied and its links clickable. */
    @JvmStatic
    fun setHtmlText(textView: TextView, html: String) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the links would be drawn but would not respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
