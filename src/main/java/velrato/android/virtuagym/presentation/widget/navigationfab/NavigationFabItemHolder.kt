/*
 * Holds the overlay that lists navigation items, stacked vertically with a title on top. Every
 * setItems call rebuilds the children and stores the listener that the entries and the background
 * tap report to. The owning fab calls show and hide, which switch between VISIBLE and GONE, so a
 * hidden overlay takes no space in its parent.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import app.dispatch2.ClickDispatcher

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem

import javax.inject.Inject

/**
 * The overlay a navigation fab opens: a title and one entry per navigation item, stacked above the
 * fab. A tap outside the entries asks the listener to close it.
 */
class NavigationFabItemHolder(context: Context) : LinearLayout(context) {

    interface Listener {
        fun onItemClicked(item: NavigationItem)
        fun onCloseRequested()
    }

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Assigned by setItems; reading it before the first setItems call throws, because it is
     * lateinit.
     */
    lateinit var listener: Listener

    init {
        Injector.viewComponent(this).injectNavigationFabItemHolder(this)
        orientation = VERTICAL
        // Marking the layout clickable means taps on its own area, not on an entry, reach the
        // click listener set below.
        isClickable = true
        // Action 17 of the shared dispatcher asks the listener to close the overlay.
        setOnClickListener(ClickDispatcher(this, 17))
    }

    /**
     * Replaces the entries: the title first, then the items in the given order.
     */
    fun setItems(items: List<NavigationItem>, listener: Listener) {
        this.listener = listener
        // Clearing first stops repeated calls from adding a second title and duplicate entries.
        removeAllViews()
        addView(NavigationTitleView(context))
        // Each entry gets the same listener, so item taps and close requests go to one receiver.
        items.forEach { addView(NavigationItemView(context, it, listener)) }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
