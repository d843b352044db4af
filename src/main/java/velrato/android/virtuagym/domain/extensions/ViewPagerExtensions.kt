package velrato.android.virtuagym.domain.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment a FragmentStateAdapter shows on the current page; the adapter tags each page's
 * fragment "f" + its item id, which is the position unless the adapter overrides getItemId.
 */
fun ViewPager2.getCurrentFragment(fragmentManager: FragmentManager): Fragment? =
    fragmentManager.findFragmentByTag("f" + (adapter?.getItemId(currentItem) ?: currentItem.toLong()))
