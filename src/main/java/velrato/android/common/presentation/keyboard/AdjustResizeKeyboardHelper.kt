/*
 * On every layout pass it measures the visible part of the window and, when that height has
 * changed, sets the content's first child to that height or back to match parent. Call attach
 * after setContentView, because it returns without adding a listener when the content has no child
 * yet.
 */
package velrato.android.common.presentation.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import javax.inject.Inject

/**
 * Shrinks the activity's content to the part of the window that the soft keyboard leaves free,
 * where the window itself is not resized (fullscreen or edge-to-edge windows).
 */
class AdjustResizeKeyboardHelper @Inject constructor() {

    /**
     * The last height acted on, so an unchanged layout skips the work. requestLayout starts
     * another layout pass, and this check keeps that from looping.
     */
    private var usableHeight = 0

    fun attach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val child: View = content.getChildAt(0) ?: return
        content.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            child.getWindowVisibleDisplayFrame(visible)
            val height = visible.bottom - visible.top
            if (height > 0 && height != usableHeight) {
                // Example: root 2000 px and visible 1200 px leave 800 > 500, so the child becomes
                // 1200 px tall. Visible 1900 px leaves only 100, so the child goes back to match
                // parent.
                val fullHeight = child.rootView.height
                // The keyboard takes more than a quarter of the screen: fit the content above it.
                child.layoutParams.height = if (fullHeight - height > fullHeight / 4) height else FrameLayout.LayoutParams.MATCH_PARENT
                child.requestLayout()
                usableHeight = height
            }
        }
    }
}
