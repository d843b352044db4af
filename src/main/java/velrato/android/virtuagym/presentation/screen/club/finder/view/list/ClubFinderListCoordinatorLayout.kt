/*
 * Moves the list vertically over the map with animators that run from its current top to a target
 * top. Each getter builds a new animator, so the caller must start the one it reads, and a second
 * read gives another one.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener

/**
 * The club finder's list, laid over the map: moved to the top it covers the map, moved to the
 * bottom only its first [peekHeight] pixels show over the map.
 */
class ClubFinderListCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {

    var peekHeight = 0

    private val parentHeight: Int
        get() = (parent as? View)?.height ?: 0

    val toTopAnimator: ValueAnimator
        get() = animatorTo(0)

    /**
     * Example: a parent 1000 px high with peekHeight 200 gives a target top of 800, so 200 px stay
     * visible. With no View parent the height counts as 0.
     */
    val toBottomAnimator: ValueAnimator
        get() = animatorTo(parentHeight - peekHeight)

    private fun animatorTo(target: Int): ValueAnimator = ValueAnimator.ofInt(top, target).apply {
        addUpdateListener(ViewAnimatorUpdateListener(this@ClubFinderListCoordinatorLayout, 5))
    }
}
