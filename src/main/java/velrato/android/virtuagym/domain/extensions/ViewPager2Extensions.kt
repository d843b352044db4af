/*
 * Finds a ViewPager2 page fragment in the given fragment manager by the tag that
 * FragmentStateAdapter gives it.
 */
package velrato.android.virtuagym.domain.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment a FragmentStateAdapter shows at the position, or null while that page is not
 * created. The adapter tags each page fragment "f" + its item id.
 */
fun ViewPager2.findFragmentAt(fragmentManager: FragmentManager, position: Int): Fragment? {
    // Gives null when there is no adapter; e.g. item id 2 looks up tag "f2".
    val itemId = adapter?.getItemId(position) ?: return null
    return fragmentManager.findFragmentByTag("f$itemId")
}
