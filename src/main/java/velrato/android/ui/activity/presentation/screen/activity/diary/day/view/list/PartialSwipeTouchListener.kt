/*
 * Passes every event unchanged to the function it was given; that function's answer decides
 * whether the event is consumed.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Hands the touches of one part of a diary row (0 the row, 1 its note) to the row's touch handling,
 * which tells a tap from the start of a swipe.
 */
class PartialSwipeTouchListener(
    private val onTouch: (View, MotionEvent) -> Boolean,
    private val part: Int,
) : View.OnTouchListener {

    /**
     * Lint asks touch listeners to call performClick; that check is silenced here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = onTouch.invoke(view, event)
}
