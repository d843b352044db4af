/*
 * A vertical list that also watches for sideways flings. When one is clearly horizontal, it moves
 * the linked pager one page and still passes every touch on to the normal scrolling.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The schedule's week list; a sideways fling on it turns the linked week pager one week on or back,
 * as the list itself only scrolls up and down.
 */
class ScheduleEventRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Flings do nothing until a pager is linked.
     */
    var linkedViewPager: ViewPager2? = null

    /**
     * Created with the view and fed every touch from onTouchEvent.
     */
    private val flingDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val pager = linkedViewPager ?: return false
            // Example: a sideways speed of 3000 against an upward one of 1000 turns the page,
            // while 3000 against 2000 is treated as a scroll and ignored.
            if (abs(velocityX) <= abs(velocityY) * 2) return false
            // A leftward fling (negative velocity) goes to the next page, a rightward one to the
            // previous page, with animation.
            pager.setCurrentItem(pager.currentItem + if (velocityX < 0) 1 else -1, true)
            return true
        }
    })

    override fun onTouchEvent(e: MotionEvent): Boolean {
        flingDetector.onTouchEvent(e)
        // The detector only watches, so the list keeps its own vertical scrolling whatever the
        // detector finds.
        return super.onTouchEvent(e)
    }
}
