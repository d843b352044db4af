/*
 * Presenter for a detail screen about one body metric type. It looks up the type's definition,
 * fetches graph entries for the selected time frame and turns the interactor's logged metrics into
 * list rows, then sets the view to list, empty, no-content, read-only or locked states. attachView
 * must run first, because every other method calls through the view. The lateinit
 * bodyMetricDefinition is set by loadData and then read by the click handlers, isEditable and
 * isLocked. A deletion runs through an Rx subscription and then reloads the screen, which can also
 * update the stored user weight.
 */
package velrato.android.features.progress.presentation.screen.detail.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.IProgressNavigator
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.features.progress.domain.db.bodymetric.operation.MarkBodyMetricsDeleted
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.screen.detail.model.ProgressTrackerDetailInteractor
import velrato.android.features.progress.presentation.screen.detail.model.graph.TimeFrameSelector
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItem
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem
import velrato.android.logging.Logger
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ProgressTrackerDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var detailInteractor: ProgressTrackerDetailInteractor

    @Inject
    lateinit var timeFrameSelector: TimeFrameSelector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var proNavigator: IProNavigator

    @Inject
    lateinit var progressNavigator: IProgressNavigator

    /**
     * Set only by attachView, so loadData, onResume and the click handlers throw if they are
     * called before it.
     */
    lateinit var view: View
    /**
     * Assigned only when the repository finds a definition for the view's type. isEditable,
     * isLocked and onBodyMetricClicked read it without checking, so they throw until one load has
     * succeeded.
     */
    private lateinit var bodyMetricDefinition: BodyMetricDefinition
    /**
     * Holds the deletion subscriptions created by deleteBodyMetrics.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun isActive(): Boolean
        fun finishActionMode(): Boolean
        fun setToolbarTitle(title: String)
        fun setTimeFrameOptions(timeFrameNames: List<String>, currentSelectedIndex: Int)

        fun getBodyMetricType(): String

        fun getPrefilledDate(): Timestamp?

        fun showReadOnlyState()
        fun showFabContainer()

        fun hideProgress()
        fun showLoading()

        // Graph
        fun showNoContentView()
        fun hideNoContentView()

        // List
        fun showEmptyView()
        fun showList()
        fun setListItems(items: List<ListItem>)

        fun showLockedMessage()

        fun showEditOption()
        fun showError()

        fun showBodyMetrics(metrics: List<BodyMetric>)
    }

    fun attachView(view: View) {
        this.view = view
        // Sends the view the time frame names and the current index, so its selector matches
        // timeFrameSelector.
        view.setTimeFrameOptions(
                timeFrameSelector.getTimeFrameNames(),
                timeFrameSelector.getSelectedTimeFrameIndex()
        )
    }

    fun loadData() {
        presenterScope.launch {
            try {
                // getByType may return null, and in that case the previous definition, if there is
                // one, stays in place.
                val definition = detailInteractor.bodyMetricDefinitionRepository.getByType(view.getBodyMetricType())
                if (definition != null) {
                    bodyMetricDefinition = definition
                }

                // Runs before the initialization check. A null definition gives empty entries
                // without touching the selector. If an earlier load had set bodyMetricDefinition,
                // the screen then keeps the old title and shows the no-content view.
                val graphData = getGraphEntries(definition)
                if (!::bodyMetricDefinition.isInitialized) {
                    Logger.d("loadData : bodyMetricDefinition not initialized for type : ${view.getBodyMetricType()}")
                    return@launch
                }

                view.setToolbarTitle(bodyMetricDefinition.name)

                // The list is rebuilt only when the graph has entries. With no entries,
                // setListItems is not called.
                if (graphData.isEmpty()) {
                    view.showNoContentView()
                } else {
                    view.hideNoContentView()
                    updateList(graphData)
                }

                if (bodyMetricDefinition.readOnly) {
                    view.showReadOnlyState()
                } else {
                    view.showFabContainer()
                }

                // After setting the appropriate editable state, hide the progress
                view.hideProgress()
            } catch (e: Throwable) {
                // Any failure ends here, so hideProgress is skipped.
                Logger.logException(e)
            }
        }
    }

    suspend fun getGraphEntries(definition: BodyMetricDefinition?): GraphDayEntries {
        if (definition == null) return GraphDayEntries()

        // The selector has to be initialized with the definition before the selected time frame
        // can be read.
        timeFrameSelector.initialize(definition)
        val reverseDateRange = timeFrameSelector.getSelectedTimeFrame()

        // A null result from the interactor becomes empty entries, so callers never handle null.
        return detailInteractor.getGraphDayEntries(definition, reverseDateRange) ?: GraphDayEntries()
    }

    private suspend fun updateList(graphDayEntries: GraphDayEntries) {
        // The rows come from the interactor's bodyMetrics property, not from graphDayEntries.
        val bodyMetrics = detailInteractor.bodyMetrics
        if (bodyMetrics.isEmpty()) {
            view.showEmptyView()
            return
        }

        val latest = detailInteractor.getLatestBodyMetric(bodyMetricDefinition.type)

        // The metrics are reversed. For metrics [A, B, C] the final list is [graph, C, B, A]. Each
        // row gets the editable flag as it stood when the list was built.
        val items: MutableList<ListItem> = bodyMetrics.reversed().map { ProgressDetailListItem(bodyMetricDefinition, it, isEditable()) }.toMutableList()

        val graphItem = ProgressDetailGraphItem(
                bodyMetricDefinition,
                latest,
                bodyMetrics,
                graphDayEntries,
                isEditable(),
                timeFrameSelector.getSelectedTimeFrame()
        )
        // Inserting the graph at index 0 makes it the header above the rows.
        items.add(0, graphItem)

        view.showList()
        view.setListItems(items)
    }

    suspend fun updateUserPrefsWithLatestLoggedWeight() {
        // If no weight metric exists, the stored user weight is left unchanged.
        val latestWeight = detailInteractor.getLatestBodyMetric("weight")
        if (latestWeight != null) {
            // Save the latest body metric to userPrefs
            userDetails.setUserWeight(UserWeight(
                    latestWeight.userId,
                    latestWeight.value,
                    userDetails.getWeightUnit()
            ))
        }
    }

    /**
     * The lock check comes first. For an unlocked read-only definition a click does nothing.
     */
    fun onBodyMetricClicked(bodyMetric: BodyMetric) {
        if (isLocked()) {
            view.showLockedMessage()
        } else {
            if (!bodyMetricDefinition.readOnly) {
                progressNavigator.openFitnessProgressLogging(
                    bodyMetricDefinition.type,
                    bodyMetric.timestamp
                )
            }
        }
    }

    fun onLogValueButtonClicked() {
        // This guard lets a tap that comes before any successful load just log and return.
        if (!::bodyMetricDefinition.isInitialized) {
            Logger.d("onLogValueButtonClicked : bodyMetricDefinition not initialized for type : ${view.getBodyMetricType()}")
            return
        }
        val thisBodyMetricDefinition = bodyMetricDefinition

        if (isLocked()) {
            view.showLockedMessage()
        } else  {
            if (!thisBodyMetricDefinition.readOnly) {
                // The view may return no prefilled date, and that null is passed on as is.
                progressNavigator.openFitnessProgressLogging(
                    thisBodyMetricDefinition.type,
                    view.getPrefilledDate()
                )
            }
        }
    }

    /**
     * Example: readOnly false, proOnly true and a user who is not pro means isLocked is true, so
     * isEditable is false.
     */
    fun isEditable(): Boolean = !bodyMetricDefinition.readOnly && !isLocked()

    fun isLocked() = bodyMetricDefinition.proOnly && !userDetails.isPro()

    open fun deleteBodyMetrics(bodyMetrics: List<BodyMetric>) {
        // Throws IllegalStateException before any deletion if the mapper is null.
        checkNotNull(detailInteractor.bodyMetricDataMapper)

        // mark the body metrics as deleted
        val sub = MarkBodyMetricsDeleted(bodyMetrics)
                .execute()
                .applySchedulers()
                .subscribeOnSuccess { _: Int ->
                    val bodyMetric = bodyMetrics.first()
                    // Only the first metric in the list decides whether the stored weight is
                    // refreshed. Its userId is converted to Int and compared with the current
                    // user's id.
                    val isCurrentUser = bodyMetric.userId.toInt() == userDetails.getUserId()
                    if (bodyMetric.typeKey == "weight" && isCurrentUser) {
                        // When the last profile weight is deleted, use the previously logged one
                        presenterScope.launch {
                            // This runs in its own coroutine, and the reload below does not wait
                            // for it.
                            updateUserPrefsWithLatestLoggedWeight()
                        }
                    }
                    // With an active view, onResume clears the cache and loads, and then loadData
                    // loads again, so there are two loads. With an inactive view there is one load
                    // and the cache is not cleared.
                    onResume()
                    loadData()
                }
        subscriptions.add(sub)
    }

    fun onResume() {
        if (!view.isActive()) {
            return
        }
        // Clearing the cache first makes the following load fetch fresh data.
        detailInteractor.cache.clear()
        loadData()
    }
}
