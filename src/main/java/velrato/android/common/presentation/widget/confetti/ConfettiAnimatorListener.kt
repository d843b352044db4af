/*
 * Detaches one confetti image from its ConfettiView when that image's fall animation ends, so
 * finished pieces do not pile up as child views.
 */
package velrato.android.common.presentation.widget.confetti

import android.animation.Animator
import android.widget.ImageView

class ConfettiAnimatorListener(private val confettiView: ConfettiView, private val imageView: ImageView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        confettiView.removeView(imageView)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
