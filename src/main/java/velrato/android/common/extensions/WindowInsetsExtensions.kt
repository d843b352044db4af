/*
 * Reads the bar heights from the platform's dimension resources and adds them to a view's padding,
 * margins or height. The adders build on the values already present, so each call shifts the view
 * again; setHeightToNavigationBar sets a value instead. placeBelow waits for the anchor's next
 * layout and then lowers the view once.
 */
package velrato.android.common.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Helpers for screens drawn under a transparent status bar or navigation bar: the views that must
 * stay clear of the bars are moved by the bars' heights.
 */

/** Height of the status bar in pixels, 0 where the system names none. */
fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // An id of 0 means the dimension isn't declared; the height is then 0 and callers shift
    // nothing.
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/** Adds the status bar's height to the view's top margin. */
fun View.setMarginTopForStatusBar() {
    // Throws if the view has no margin-capable layout params, for example when it was created in
    // code and has no parent yet.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.topMargin += context.getStatusBarHeight()
    // Setting the params back requests a new layout; changing the field alone would not.
    layoutParams = params
}

/**
 * Adds the navigation bar's height to the view's bottom padding; a scrolling view keeps drawing
 * its content into that padding, so the last item can be scrolled above the bar.
 */
fun View.applyBottomInsetPadding() {
    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + UIExtensionsUtils.getNavigationBarHeight(context))
    (this as? ViewGroup)?.clipToPadding = false
}

/** Adds the navigation bar's height to the view's bottom margin, so it sits above the bar. */
fun View.applyBottomInsetMargin() {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.bottomMargin += UIExtensionsUtils.getNavigationBarHeight(context)
    layoutParams = params
}

/** Makes the view (a spacer) exactly as high as the navigation bar. */
fun View.setHeightToNavigationBar() {
    val params = layoutParams
    // With no navigation bar declared, the height is 0 and the spacer takes no room.
    params.height = UIExtensionsUtils.getNavigationBarHeight(context)
    layoutParams = params
}

/** Pads the view by the status bar at its top and the navigation bar at its bottom. */
fun View.fitSystemWindowInsets() {
    setPadding(
        paddingLeft,
        paddingTop + context.getStatusBarHeight(),
        paddingRight,
        paddingBottom + UIExtensionsUtils.getNavigationBarHeight(context)
    )
}

/**
 * Places the view below the anchor (a sibling, such as a toolbar over the content): once the
 * anchor is laid out, the view's top margin reaches at least the anchor's bottom edge. Called for
 * several anchors, the lowest one wins.
 */
fun View.placeBelow(anchor: View) {
    anchor.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removed on its first call, so only the anchor's next layout counts and later size
            // changes are not followed.
            anchor.removeOnLayoutChangeListener(this)
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // bottom is in the parent's coordinates, hence the sibling rule. A margin of 0 and an
            // anchor bottom of 168 give 168; a second anchor with bottom 120 then leaves 168.
            if (bottom > params.topMargin) {
                params.topMargin = bottom
                layoutParams = params
            }
        }
    })
}
