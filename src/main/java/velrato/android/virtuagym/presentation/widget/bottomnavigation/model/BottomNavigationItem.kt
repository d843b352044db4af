package velrato.android.virtuagym.presentation.widget.bottomnavigation.model

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/** One tab of a home screen's bottom navigation: its title, icon and the fragment it shows. */
class BottomNavigationItem(
    val title: String,
    @DrawableRes val iconResId: Int,
    val fragment: Fragment?
) {

    /** A tab's page, told when its tab is selected, left or tapped again while shown. */
    interface BottomNavItemView {

        fun onTabSelected()

        fun onTabUnselected()

        fun onTabDeselected() {}

        fun onTabReselected() {}

        fun isTabSelected(): Boolean = false

        fun setTitle(title: String) {}

        fun scrollToTop() {}
    }
}
