/*
 * Computes slide targets from the parent's current height and the footer's measured height, and
 * animates the footer's top between them through ViewAnimatorUpdateListener.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.footer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener

/**
 * A footer of the club finder (the "no clubs here" footer, or the selected club's footer) that
 * slides up from below its parent's bottom edge and back down. Each animator is made fresh from
 * the current position, so it can be played in an AnimatorSet.
 */
class ClubFinderFooterContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A parent that is not a View counts as height 0.
     */
    private val parentHeight: Int
        get() = (parent as? View)?.height ?: 0

    /** Moves the footer so that it shows in full at the parent's bottom. */
    val slideUpAnimator: ValueAnimator
        get() = animatorTo(parentHeight - measuredHeight)

    /** Moves the footer just below the parent's bottom, out of sight. */
    val slideDownAnimator: ValueAnimator
        get() = animatorTo(parentHeight)

    /**
     * Starts from the current top, so an animator made mid-slide continues from there; e.g. with
     * parent height 1000 and footer height 200, sliding up ends at top 800 and sliding down at
     * 1000.
     */
    private fun animatorTo(target: Int): ValueAnimator = ValueAnimator.ofInt(top, target).apply {
        addUpdateListener(ViewAnimatorUpdateListener(this@ClubFinderFooterContainer, 4))
    }
}
