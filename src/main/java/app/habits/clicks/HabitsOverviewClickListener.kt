/*
 * Handles habits overview clicks by mode: 0 calls moveDays(7), 1 calls moveDays(-7), 2 closes
 * through the navigator, and any other value sets the presenter's date to today before reloading
 * and refreshing.
 */
package app.habits.clicks

import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity

class HabitsOverviewClickListener(private val activity: HabitsOverviewActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (mode) {
            0 -> activity.presenter.moveDays(7)
            1 -> activity.presenter.moveDays(-7)
            2 -> activity.presenter.navigator.close()
            else -> {
                val presenter = activity.presenter
                presenter.date = Timestamp.today()
                presenter.reload()
                presenter.refresh()
            }
        }
    }
}
