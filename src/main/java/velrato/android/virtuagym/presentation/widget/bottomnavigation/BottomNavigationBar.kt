/*
 * Thin layer over AHBottomNavigation that builds tabs from BottomNavigationItem models and exposes
 * tab selection.
 */
package velrato.android.virtuagym.presentation.widget.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem

/**
 * The app's bottom tab bar: tabs made from navigation items.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AHBottomNavigation(context, attrs) {

    /** Adds a tab per item, with its title and icon. */
    @JvmName("addNavigationItems")
    fun addItems(items: List<BottomNavigationItem>) {
        // Tabs follow the list order, so an item's index in the list is its tab position for
        // selectItem. @JvmName is needed because this method and the inherited addItems would both
        // erase to addItems(List) on the JVM.
        addItems(items.map { AHBottomNavigationItem(it.title, ContextCompat.getDrawable(context, it.iconResId)) })
    }

    /** Selects the tab at [position]; with [useCallback] the tab listener hears of it. */
    fun selectItem(position: Int, useCallback: Boolean) {
        setCurrentItem(position, useCallback)
    }
}
