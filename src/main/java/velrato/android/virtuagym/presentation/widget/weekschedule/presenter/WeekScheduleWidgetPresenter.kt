/*
 * Fetches diary items for a widget and tells its view which of two states to show. onViewResumed
 * launches loadData in presenterScope, and the interactor's result picks either the item list or
 * the empty state. The view field must be assigned before onViewResumed runs, since loadData reads
 * it.
 */
package velrato.android.virtuagym.presentation.widget.weekschedule.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioInteractor
import kotlinx.coroutines.launch
import javax.inject.Inject

class WeekScheduleWidgetPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    interface View {
        fun showItems(items: List<ListItem>)

        fun showEmptyState()

        fun hideEmptyState()

        fun hideLoading()

        fun showLoading()
    }

    @Inject
    lateinit var galleLioInteractor: GalleLioInteractor
    @Inject
    lateinit var diaryItemClickInteractor: DiaryItemClickInteractor
    @Inject
    lateinit var navigator: Navigator

    /**
     * Lateinit, so loadData throws if nothing has assigned it before the first resume.
     */
    lateinit var view: View

    private suspend fun loadData() {
        // Runs inside the coroutine from onViewResumed and refetches on every resume; an empty
        // result takes the else branch.
        val items = galleLioInteractor.retrieveItems(2)
        if (items.isNotEmpty()) {
            view.hideEmptyState()
            view.showLoading()
            view.showItems(items)
        } else {
            view.showEmptyState()
            view.hideLoading()
        }
    }

    /**
     * Returns at once, and each call starts its own load coroutine in presenterScope.
     */
    fun onViewResumed() {
        presenterScope.launch { loadData() }
    }
}
