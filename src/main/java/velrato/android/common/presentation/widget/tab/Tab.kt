package velrato.android.common.presentation.widget.tab

import androidx.fragment.app.Fragment

/** A page of a [TabPagerAdapter]: its title in the tab bar and its fragment. */
class Tab(val title: String, val fragment: Fragment)
