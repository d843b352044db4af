/*
 * Gives Animator.AnimatorListener empty defaults so subclasses override only start or end; cancel
 * and repeat are final and always do nothing.
 */
package velrato.android.virtuagym.presentation.animation

import android.animation.Animator

open class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

    final override fun onAnimationCancel(animation: Animator) {}

    final override fun onAnimationRepeat(animation: Animator) {}
}
