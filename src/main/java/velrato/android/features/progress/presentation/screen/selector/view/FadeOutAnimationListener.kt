/*
 * An animation listener that leaves its view INVISIBLE when the animation ends; start and repeat
 * do nothing.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.view.View
import android.view.animation.Animation

/** Hides the row once it has faded out, so it does not show again at full opacity. */
class FadeOutAnimationListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
