/*
 * Draws one circle per page of the attached pager's adapter and fills the one at currentPage; a
 * page-change listener on the pager moves that mark. Measuring and drawing share rowWidth, so the
 * row is centred. Without a pager or an adapter it draws nothing.
 */
package velrato.android.common.presentation.widget.circlepageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of circles, one a page of a [ViewPager]: the current page's circle is filled, the others
 * are only outlined. It follows the pages as they are swiped.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * 4 dp in pixels, e.g. 8 px at a density of 2; the outline is 1 dp wide.
     */
    private val radius = RADIUS_DP * resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }

    private var viewPager: ViewPager? = null
    private var currentPage = 0

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPage = position
            invalidate()
        }
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setViewPager(pager: ViewPager) {
        // Unhooks the previous pager; layout is requested because the row width depends on the
        // page count.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        viewPager = pager
        pager.addOnPageChangeListener(pageChangeListener)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    fun setCurrentItem(item: Int) {
        viewPager?.currentItem = item
        currentPage = item
        invalidate()
    }

    private fun pageCount() = viewPager?.adapter?.count ?: 0

    // The circles stand a diameter apart.
    private fun rowWidth() = (4 * pageCount() - 2).coerceAtLeast(0) * radius

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The + 1 covers the fraction that toInt() drops.
        val width = paddingLeft + paddingRight + rowWidth().toInt() + 1
        val height = paddingTop + paddingBottom + (2 * radius + strokePaint.strokeWidth).toInt() + 1
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount()
        // Left padding plus half the spare width gives the row's start, and adding r gives the
        // first centre. With width 100, no padding, 3 pages and r = 8, the first centre is at 18,
        // and the next ones follow 4r apart at 50 and 82.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - rowWidth()) / 2 + radius
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (page in 0 until count) {
            val centerX = startX + page * 4 * radius
            canvas.drawCircle(centerX, centerY, radius, if (page == currentPage) fillPaint else strokePaint)
        }
    }

    companion object {
        private const val RADIUS_DP = 4
    }
}
