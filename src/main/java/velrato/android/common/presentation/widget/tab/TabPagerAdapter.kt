/*
 * Feeds a ViewPager from a list of title and fragment pairs: setTabs replaces the list,
 * addFragment appends to it, and the pager reads fragments and titles by position.
 */
package velrato.android.common.presentation.widget.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Shows one fragment a page, titled in the tab bar that is set up with the pager. */
class TabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * This list is the adapter's own. setTabs copies into it, so later changes to the caller's
     * list never reach the pager.
     */
    private val tabs = ArrayList<Tab>()

    fun setTabs(tabs: List<Tab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        notifyDataSetChanged()
    }

    fun addFragment(title: String, fragment: Fragment) {
        tabs.add(Tab(title, fragment))
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = tabs[position].fragment

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence = tabs[position].title
}
