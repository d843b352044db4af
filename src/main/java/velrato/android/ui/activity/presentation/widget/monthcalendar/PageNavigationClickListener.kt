/*
 * Turns a click on the month calendar bottom sheet into either a confirmation sent to the
 * fragment's listener or an animated one-page move of its ViewPager2. The pager is looked up again
 * from the fragment's view on every click, so requireView throws if the fragment has no view at
 * that moment.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

// action 0 confirms, 1 moves to the next page, any other value to the previous page
internal class PageNavigationClickListener(
    val fragment: MonthCalendarBottomSheetFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // With no listener set, confirming does nothing.
            0 -> fragment.listener?.onConfirmed()
            1 -> fragment.requireView().findViewById<ViewPager2>(
                R.id.view_pager
            ).setCurrentItem(
                fragment.requireView().findViewById<ViewPager2>(
                    R.id.view_pager
                ).currentItem + 1, true
            )
            else -> fragment.requireView().findViewById<ViewPager2>(
                R.id.view_pager
            ).setCurrentItem(
                fragment.requireView().findViewById<ViewPager2>(
                    R.id.view_pager
                ).currentItem - 1, true
            )

        }
    }
}
