package velrato.android.virtuagym.presentation.widget.bottomnavigation.model

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment

/**
 * One tab of the bottom navigation: its title and icon, and the page (fragment) it shows.
 */
class BottomNavigationItem(val title: String, val drawable: Drawable?, val fragment: Fragment) {

    /** A page that reacts to its tab being chosen; null when the fragment is not one. */
    val view: BottomNavItemView?
        get() = fragment as? BottomNavItemView

    /** Tells the page that its tab was chosen. */
    fun select() {
        view?.onTabSelected()
    }

    /** A page shown by a bottom navigation tab. */
    interface BottomNavItemView {
        fun onTabSelected()

        fun onTabUnselected()

        /** The tab was tapped again while selected. */
        fun reloadPage() {}

        /** The page is about to be left for another tab. */
        fun onReady() {}

        fun onTabDeselected() {}

        fun onTabReselected() {}

        fun scrollToTop() {}

        fun setTitle(title: String) {}
    }
}
