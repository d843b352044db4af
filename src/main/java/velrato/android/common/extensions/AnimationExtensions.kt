/*
 * View helpers that fade or slide a view in and out through the view's shared
 * ViewPropertyAnimator.
 */
package velrato.android.common.extensions

import android.view.View

private const val DEFAULT_ANIMATION_DURATION = 200L

/** Shows the view by fading it in from transparent. */
fun View.fadeIn(duration: Long = DEFAULT_ANIMATION_DURATION) {
    // Cancelling first stops a running fadeOut or slideOut. Their end actions run only when an
    // animation ends normally, so a cancelled one does not hide the view that this call shows.
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    // setListener(null) clears any listener that earlier code left on the view's shared animator.
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/** Fades the view out, then takes it out of the layout (gone). */
fun View.fadeOut(duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        // Alpha returns to 1 so that a later plain show draws the view fully opaque.
        alpha = 1f
    }
}

/** Shows the view by sliding it up from below its place. */
fun View.slideIn(duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    visibility = View.VISIBLE
    // The view starts one height below its place, so a 120 px view starts 120 px down. A view that
    // has not been laid out yet has height 0 and does not move.
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(duration).setListener(null)
}

/** Slides the view down out of its place, then takes it out of the layout (gone). */
fun View.slideOut(duration: Long = DEFAULT_ANIMATION_DURATION) {
    animate().cancel()
    animate().translationY(height.toFloat()).setDuration(duration).withEndAction {
        visibility = View.GONE
        translationY = 0f
    }
}

/** Puts the view in its starting state for later fades: shown, fully opaque, no animation running. */
fun View.initialize() {
    animate().cancel()
    alpha = 1f
    visibility = View.VISIBLE
}
