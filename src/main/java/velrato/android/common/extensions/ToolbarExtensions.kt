/*
 * Styles toolbars and ties them to a scrolling view. setScrolledElevation is the shared step:
 * addToolbarScrollElevation and UIExtensionsUtils.updateElevationOnScroll pass it whether the
 * content has left its top. The colour helpers read the brand colours from CommonInjector's
 * application component at each call, so componentFactory must already be set when they run.
 */
package velrato.android.common.extensions

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import velrato.android.common.injection.CommonInjector

/** Toolbar look and the links between a scrolling view and the toolbar above it. */

private const val TOOLBAR_ELEVATION_DP = 4

/** Raises the toolbar while content is scrolled under it, and lays it flat at the top. */
internal fun View.setScrolledElevation(scrolled: Boolean) {
    // Elevation is in pixels, so the dp constant is converted with the view's context; 0 removes
    // the shadow entirely.
    elevation = if (scrolled) TOOLBAR_ELEVATION_DP.dpToPx(context).toFloat() else 0f
}

/**
 * Keeps the toolbar's elevation in step with this scrolling view: flat while the content is at
 * its top, raised once it's scrolled.
 */
fun View.addToolbarScrollElevation(toolbar: View) {
    // Sets the state at once, because the listener fires only on the next scroll.
    // canScrollVertically(-1) is true while the view can still scroll up, that is, while it is
    // away from its top.
    toolbar.setScrolledElevation(canScrollVertically(-1))
    // A view holds one OnScrollChangeListener, so this replaces any set before, including the one
    // from setToolbarToHideBehaviour.
    setOnScrollChangeListener { view, _, _, _, _ -> toolbar.setScrolledElevation(view.canScrollVertically(-1)) }
}

/**
 * Slides the toolbar up out of sight while this view scrolls down, and back in while it scrolls
 * up or reaches its top.
 */
fun View.setToolbarToHideBehaviour(toolbar: View) {
    setOnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
        val hidden = view.canScrollVertically(-1) && scrollY > oldScrollY
        val target = if (hidden) -toolbar.height.toFloat() else 0f
        // Starts no animation when the toolbar already rests at the target.
        if (toolbar.translationY != target) {
            toolbar.animate().translationY(target)
        }
    }
}

/** Keeps the toolbar's background solid at its own place and clear while it's moved away. */
fun Toolbar.setTransparentWhenNotAtTop() {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Runs before every frame, so the background is clear for the whole slide and solid
            // only when translationY is exactly 0. A toolbar without a background is left as it
            // is.
            background?.alpha = if (translationY == 0f) 255 else 0
            return true
        }
    })
}

/** The toolbar in the club's primary colour. */
fun Toolbar.brandColor() {
    setBackgroundColor(CommonInjector.getApplicationComponent().getPrimaryColor().color)
}

/** The app's plain toolbar: white, with its navigation and menu icons in the accent colour. */
fun Toolbar.applyDefaultStyle() {
    val accentColor = CommonInjector.getApplicationComponent().getAccentColor().color
    setBackgroundColor(Color.WHITE)
    // mutate() gives this toolbar its own drawable state, so the tint doesn't reach other users of
    // the same icon. Icons set after this call stay untinted.
    navigationIcon?.mutate()?.setTint(accentColor)
    overflowIcon?.mutate()?.setTint(accentColor)
}

/** Shows the navigation icon in its own colours, without a tint. */
fun Toolbar.removeColorNavigationIcon() {
    navigationIcon?.mutate()?.setTintList(null)
}

fun View.removeShadow() {
    elevation = 0f
}

/** Fades the content out at the scrolling view's edges while more of it lies beyond them. */
fun View.setTopShadow() {
    isVerticalFadingEdgeEnabled = true
    // The fade length is twice the elevation in pixels. The vertical fade covers both the top and
    // bottom edges.
    setFadingEdgeLength(TOOLBAR_ELEVATION_DP.dpToPx(context) * 2)
}
