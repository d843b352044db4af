/*
 * Wraps ViewPager with one flag that both touch hooks check, so swipe paging can be switched off
 * and on at runtime through setPagingEnabled.
 */
package velrato.android.common.presentation.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// NOTE: This version of ViewPager allows temporary paging disabling

class DisableableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var pagingEnabled: Boolean = true

    /**
     * Returning false leaves gestures to child views instead of letting the pager claim them for a
     * swipe.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = if (pagingEnabled) super.onInterceptTouchEvent(event) else false

    override fun onTouchEvent(event: MotionEvent) = if (pagingEnabled) super.onTouchEvent(event) else false

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
