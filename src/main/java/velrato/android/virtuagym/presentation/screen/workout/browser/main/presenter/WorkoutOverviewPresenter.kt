/*
 * Builds the SQL for each page of stored workouts, runs it through PlanDefinitionRepository, maps
 * the plans to rows and hands them to the View. search resets all state and loads page 0. Later
 * pages are requested by PaginationHandler.manageScrollBottom, whose page, isLoading and
 * isLastPage fields are set by loadPage and its callbacks. view and config must be assigned before
 * any call, because every path reads them.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.model.WorkoutPreviewListItemMapper
import javax.inject.Inject

/**
 * The workout overview: the stored workouts, the user's own first, then the club's, then by order
 * and name, filtered by a search on their name and loaded a page at a time as the list is scrolled
 * to its bottom. A workout opens on the day the overview was opened for.
 */
class WorkoutOverviewPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun addWorkouts(items: List<ListItem>)
        fun clearWorkouts()
        fun showNoContent()
        fun hideNoContent()
        fun isScrolledToBottom(): Boolean
    }

    @Inject lateinit var planDefinitionRepository: PlanDefinitionRepository
    @Inject lateinit var mapper: WorkoutPreviewListItemMapper
    @Inject lateinit var navigator: Navigator

    lateinit var view: View
    lateinit var config: WorkoutOverviewActivity.Config

    val subscriptions = CompositeSubscription()

    val paginationHandler = PaginationHandler()

    private var query = ""

    /** Loads the next page once the list is at its bottom, the last page loaded in full and none loading. */
    inner class PaginationHandler {
        var page = 0
        var isLoading = false
        var isLastPage = false

        /**
         * This reads view, so it must not run before view is set. isLoading blocks a second
         * request while one is pending.
         */
        fun manageScrollBottom() {
            if (!isLoading && !isLastPage && view.isScrolledToBottom()) {
                loadPage(page + 1)
            }
        }

        fun reset() {
            page = 0
            isLoading = false
            isLastPage = false
        }
    }

    fun search(query: String) {
        // The query is trimmed, so a query of only spaces becomes empty and lists all workouts.
        this.query = query.trim()
        // Clearing unsubscribes the pending page of the previous query, so its late result cannot
        // be added after clearWorkouts.
        subscriptions.clear()
        paginationHandler.reset()
        view.clearWorkouts()
        loadPage(0)
    }

    fun loadPage(page: Int) {
        paginationHandler.isLoading = true
        paginationHandler.page = page
        val arguments = ArrayList<String>()
        // own_workouts is 1 for a custom workout with no club and 0 otherwise. Sorting it in
        // descending order puts those first.
        var sql = "SELECT *, CASE WHEN (clubid IS null AND is_custom = 1) THEN 1 ELSE 0 END AS own_workouts" +
            " FROM ${PlanDefinitionTable.TABLE_NAME} WHERE deleted = 0"
        if (query.isNotEmpty()) {
            sql += " AND name LIKE ?"
            // The text is a bound argument wrapped in %, so it matches anywhere in the name. A %
            // or _ typed by the user also acts as a LIKE wildcard.
            arguments.add("%$query%")
        }
        // OFFSET is page * PAGE_SIZE, counting pages from 0. For example, page 2 reads rows 40 to
        // 59.
        sql += " ORDER BY own_workouts DESC, clubid DESC, ord ASC, name ASC LIMIT $PAGE_SIZE OFFSET ${page * PAGE_SIZE}"
        subscriptions.add(planDefinitionRepository.find(SqlQueryBuilder.SqlQuery(sql, arguments.toTypedArray()))
            .map { plans -> plans.map<_, ListItem> { mapper.map(it) } }
            .applySchedulers()
            .subscribe({ items ->
                paginationHandler.isLoading = false
                // A short page ends paging. A page of exactly 20 leaves paging open, and the next,
                // empty page then marks the end.
                paginationHandler.isLastPage = items.size < PAGE_SIZE
                // Only an empty first page shows the empty state. An empty later page hides it and
                // adds nothing.
                if (page == 0 && items.isEmpty()) {
                    view.showNoContent()
                } else {
                    view.hideNoContent()
                    view.addWorkouts(items)
                }
            }, {
                // A failed first page shows the empty state. A failed later page leaves the rows
                // already shown.
                paginationHandler.isLoading = false
                if (page == 0) view.showNoContent()
            }))
    }

    fun onWorkoutClicked(item: WorkoutPreviewListItem) {
        navigator.openWorkoutDetail(item.uniqueId, config.day)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
