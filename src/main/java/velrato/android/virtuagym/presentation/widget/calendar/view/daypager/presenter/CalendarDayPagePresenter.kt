/*
 * Presenter for one page of the calendar's day pager. day must be set before loadItems, which
 * reads that day's items on presenterScope and hands them to view. view is nullable because the
 * page detaches it when its view is destroyed, and a load that finishes after that is dropped.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.model.CalendarDayPageInteractor

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Loads the diary items of one calendar day and hands taps on them to the diary's click handling.
 */
class CalendarDayPagePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var interactor: CalendarDayPageInteractor
    @Inject lateinit var diaryItemClickInteractor: DiaryItemClickInteractor

    interface View {
        fun showItems(items: List<ListItem>)
    }

    var view: View? = null
    lateinit var day: Timestamp

    fun loadItems() {
        presenterScope.launch {
            val items = interactor.getDiaryItemsForDay(day)
            view?.showItems(items)
        }
    }

    /** Activities were added, changed or removed elsewhere: the day is read again. */
    fun updateActivities(data: DiaryModifiedActivitiesData?) {
        loadItems()
    }

    fun onItemClicked(item: ListItem) {
        // Taps go to the same click handling the diary uses, so a calendar item opens what its
        // diary row would.
        diaryItemClickInteractor.onItemClicked(item)
    }
}
