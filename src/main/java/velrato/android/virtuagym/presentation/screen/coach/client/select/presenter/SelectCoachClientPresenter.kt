/*
 * Connects the client-selection screen to the shared client list model. Attaching a view starts
 * collecting the model's paged selectable clients on the main thread and pushes each PagingData to
 * the view. The final tap turns the shared selection into weight records. The view must also be a
 * LifecycleOwner, and model must be injected before attachView runs or interactor is read.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.screen.coach.client.select.model.CoachClientSelectInteractor
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel
import javax.inject.Inject

/** Lists the coach's selectable clients page by page and hands back the ones picked. */
class SelectCoachClientPresenter @Inject constructor() {

    interface View {
        fun submitClientData(lifecycle: Lifecycle, pagingData: PagingData<CoachClientListItem>)
        fun getClientItems(): List<CoachClientListItem>
        fun notifyClientChanged(index: Int)
        fun addSelectedClient(item: CoachClientListItem)
        fun removeSelectedClient(item: CoachClientListItem)
        fun scrollSelectedListToEnd()
        fun setSelectedListVisible(visible: Boolean)
        fun showMaxClientsSelectedMessage()
        fun showRequiresClientMessage()
        fun showNoActiveClients()
        fun showEmptyClientList()
        fun showClientList()
        fun hideClientList()
        fun showSelectedClientList()
        fun hideSelectedClientList()
        fun showSearchMenuItem()
        fun hideSearchMenuItem()
        fun showContinueButton()
        fun hideContinueButton()
        fun hideNoContent()
        fun returnSelectedClients(selectedClients: MutableList<UserWeight>)
    }

    @Inject
    lateinit var model: CoachClientListModel

    /** The model's, so the list and this screen share one selection. */
    val interactor: CoachClientSelectInteractor
        get() = model.coachClientSelectInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set by attachView, so returnSelectedClients called before any attach throws on this
     * lateinit.
     */
    lateinit var view: View

    /**
     * Collection runs on the main dispatcher; the code here cancels only the jobs launched in this
     * scope, never the scope itself.
     */
    private val scope = MainScope()

    private var clientDataJob: Job? = null

    fun attachView(selectView: View) {
        view = selectView
        view.setSelectedListVisible(model.hasSelectedClients())
        // The cast throws a ClassCastException if the attached view is not a LifecycleOwner.
        val lifecycle = (selectView as LifecycleOwner).lifecycle
        // Cancelling the previous job keeps a second attach from leaving two collectors, each
        // submitting pages to a different view.
        clientDataJob?.cancel()
        val job = scope.launch {
            // collectLatest drops an unfinished submission as soon as a newer PagingData arrives.
            model.getSelectableClientListItemsFlow().collectLatest { selectView.submitClientData(lifecycle, it) }
        }
        clientDataJob = job
        // Ties the job to this view's lifecycle, so collection stops on destroy even if no later
        // attach cancels it.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }

    /** With nothing picked the coach is told to pick a client and the screen stays. */
    fun returnSelectedClients() {
        if (interactor.selectedItems.isEmpty()) {
            view.showRequiresClientMessage()
        } else {
            view.returnSelectedClients(interactor.getSelectedClientWeights())
        }
    }
}
