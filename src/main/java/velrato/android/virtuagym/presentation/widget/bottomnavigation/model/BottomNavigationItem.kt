/*
 * Pairs a tab's title and icon with its page fragment, and relays tab selection to the page when
 * the fragment implements BottomNavItemView. Only onTabSelected and onTabUnselected must be
 * implemented; the other callbacks have empty defaults, and isTabSelected reports false unless
 * overridden.
 */
package velrato.android.virtuagym.presentation.widget.bottomnavigation.model

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/** One tab of a home screen's bottom navigation: its title, icon and the fragment it shows. */
class BottomNavigationItem(
    val title: String,
    @DrawableRes val iconResId: Int,
    val fragment: Fragment?
) {

    /** A page that reacts to its tab being chosen; null when the fragment is not one. */
    val view: BottomNavItemView?
        get() = fragment as? BottomNavItemView

    /** Tells the page that its tab was chosen. */
    fun select() {
        // Does nothing for a null fragment or one that is not a BottomNavItemView.
        view?.onTabSelected()
    }

    /** A tab's page, told when its tab is selected, left or tapped again while shown. */
    interface BottomNavItemView {

        fun onTabSelected()

        fun onTabUnselected()

        /** The tab was tapped again while selected. */
        fun reloadPage() {}

        /** The page is about to be left for another tab. */
        fun onReady() {}

        fun onTabDeselected() {}

        fun onTabReselected() {}

        fun isTabSelected(): Boolean = false

        fun setTitle(title: String) {}

        fun scrollToTop() {}
    }
}
