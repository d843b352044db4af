// Stand-in for the AHBottomNavigation library (not served): only the members the app calls, under
// the names it calls them. A row of tabs (icon and title) built from the items in b2; a tap selects
// a tab and tells the listener, which may refuse the change.
package com.aurelhubert.ahbottomnavigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class AHBottomNavigationItem(val title: String, val drawable: Drawable?)

open class AHBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    interface OnTabSelectedListener {
        /** Returns whether the tab change is accepted. */
        fun onTabSelected(position: Int, wasSelected: Boolean): Boolean
    }

    /** The items the tabs are built from. */
    val b2 = ArrayList<AHBottomNavigationItem>()

    private var listener: OnTabSelectedListener? = null
    var titleState: TitleState = TitleState.SHOW_WHEN_ACTIVE
        set(value) { field = value; b() }
    var accentColor: Int = 0
        set(value) { field = value; b() }
    /**
     * Setting this does not rebuild the tabs here, unlike the library, whose setInactiveColor
     * redraws them; the new color shows at the next rebuild.
     */
    var inactiveColor: Int = 0xFF747474.toInt()
    var currentItem: Int = 0
        private set
    private var forceTint = false

    val itemsCount: Int get() = b2.size

    init {
        orientation = HORIZONTAL
    }

    fun addItems(items: List<AHBottomNavigationItem>) {
        b2.addAll(items)
        b()
    }

    fun removeAllItems() {
        b2.clear()
        b()
    }

    /** Rebuilds the tab views from [b2]. */
    fun b() {
        removeAllViews()
        b2.forEachIndexed { index, item ->
            val tab = TextView(context)
            tab.gravity = Gravity.CENTER
            val color = if (index == currentItem) accentColor else inactiveColor
            tab.text = if (titleState == TitleState.ALWAYS_HIDE ||
                (titleState == TitleState.SHOW_WHEN_ACTIVE && index != currentItem)) "" else item.title
            tab.setTextColor(color)
            item.drawable?.mutate()?.let { d ->
                if (forceTint) d.setTint(color)
                tab.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null)
            }
            tab.setOnClickListener { setCurrentItem(index, true) }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setCurrentItem(position: Int, useCallback: Boolean) {
        if (position < 0 || position >= b2.size) return
        val wasSelected = position == currentItem
        if (useCallback && listener?.onTabSelected(position, wasSelected) == false) return
        currentItem = position
        b()
    }

    fun setOnTabSelectedListener(tabSelectedListener: OnTabSelectedListener) {
        listener = tabSelectedListener
    }

    fun setForceTint(force: Boolean) {
        forceTint = force
        b()
    }

    /** The bar does not hide on scroll here, so there is nothing to turn off. */
    fun setBehaviorTranslationEnabled(enabled: Boolean) {
    }

    fun setDefaultBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }
}

/** A view pager whose swiping can be turned off, so only the bottom bar changes the page. */
class AHBottomNavigationViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var pagingEnabled = true

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = pagingEnabled && super.onTouchEvent(ev)
}
