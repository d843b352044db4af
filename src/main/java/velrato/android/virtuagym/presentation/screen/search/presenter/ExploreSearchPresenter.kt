/*
 * Runs the explore search. With no text, it shows the recent searches; otherwise it stores the
 * text as a recent search and, on the IO dispatcher, queries stored workouts, activity definitions
 * and the server's challenges, building a header-plus-results section for each kind that found
 * something. Only the answer for the latest query is shown. Header taps reuse the query, result
 * taps open a detail, and challenges are kept in memory from the search so their detail can open.
 */
package velrato.android.virtuagym.presentation.screen.search.presenter

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemMapper
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchRepository
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderType
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchResultItem
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The explore search: before a query the recent searches; a query is kept as a recent search and
 * finds the stored workouts and activities whose name holds it and the server's challenges, each
 * kind under its header. A header opens all of its kind, a result its detail.
 */
class ExploreSearchPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * The screen the presenter fills; it must be set before any load or search.
     */
    interface View {
        fun showRecentSearches(queries: List<String>)
        /** Headers (ExploreSearchHeaderItem) each followed by their results (ExploreSearchResultItem). */
        fun showResults(items: List<Any>)
        fun showNoResults()
    }

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var recentSearchRepository: RecentSearchRepository
    @Inject lateinit var insertRecentSearches: InsertRecentSearches
    @Inject lateinit var updateRecentSearch: UpdateRecentSearch
    @Inject lateinit var activityBrowserItemMapper: ActivityBrowserItemMapper
    @Inject lateinit var challengeInteractor: ChallengeOverviewRetrieveInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Read by every load and search, so it must be assigned first.
     */
    lateinit var view: View

    /**
     * The latest trimmed search text; search sets it before any work starts, which lets stale
     * answers be recognised.
     */
    var query = ""
        private set

    /** The challenges found, by id, for their detail. */
    private val challenges = HashMap<Long, Challenge>()

    /**
     * Reads at most RECENT_SEARCHES (10) entries off the main thread, then shows them on the
     * presenter's scope.
     */
    fun loadRecentSearches() {
        presenterScope.launch {
            view.showRecentSearches(withContext(Dispatchers.IO) { recentSearchRepository.getRecentSearches(RECENT_SEARCHES) })
        }
    }

    /**
     * Each call starts its own coroutine, so several searches can overlap; only the one matching
     * query shows its results.
     */
    fun search(text: String) {
        // Spaces around the text are dropped, so "  yoga " is stored and searched as "yoga".
        val searched = text.trim()
        query = searched
        // Empty or whitespace-only text brings back the recent searches.
        if (searched.isEmpty()) {
            loadRecentSearches()
            return
        }
        presenterScope.launch {
            val items = withContext(Dispatchers.IO) {
                // One timestamp for the recent-search write.
                val now = Timestamp.now().getMillis()
                // When the update reports 0, the query has not been stored yet and is inserted, so
                // each query is kept once with its latest time.
                if (updateRecentSearch.execute(searched, now) == 0) insertRecentSearches.execute(listOf(searched), now)
                // The sections run in sequence and join in this order: workouts, activities,
                // challenges; a kind with no results adds nothing.
                section(ExploreSearchHeaderType.WORKOUTS, R.string.explore_search_workouts, findWorkouts(searched)) +
                    section(ExploreSearchHeaderType.ACTIVITIES, R.string.explore_search_activities, findActivities(searched)) +
                    section(ExploreSearchHeaderType.CHALLENGES, R.string.explore_search_challenges, findChallenges(searched))
            }
            // An answer for a query that was replaced meanwhile is dropped.
            if (searched != query) return@launch
            // No section at all gives the no-results state.
            if (items.isEmpty()) view.showNoResults() else view.showResults(items)
        }
    }

    /**
     * Headers open the full list of their kind, passing the current query to workouts and
     * challenges.
     */
    fun onHeaderClicked(headerType: ExploreSearchHeaderType) {
        when (headerType) {
            ExploreSearchHeaderType.WORKOUTS -> navigator.openWorkoutOverview(WorkoutOverviewActivity.Config(Timestamp.now(), query))
            // The activity browser opens showing everything, without the query.
            ExploreSearchHeaderType.ACTIVITIES -> navigator.openActivityBrowser(flowConfig = ActivityFlowConfig.Builder().apply {
                timestamp = Timestamp.now()
                fromExplore = true
                showAll = true
            }.build())
            ExploreSearchHeaderType.CHALLENGES -> navigator.openChallengeOverview(query)
        }
    }

    /**
     * Results open their detail by id, dated now.
     */
    fun onResultClicked(item: ExploreSearchResultItem) {
        when (item.headerType) {
            ExploreSearchHeaderType.WORKOUTS -> navigator.openWorkoutDetail(item.id, Timestamp.now())
            ExploreSearchHeaderType.ACTIVITIES ->
                navigator.openActivityDetailById(item.id, ActivityFlowConfig.Builder().apply { timestamp = Timestamp.now() }.build())
            // Works only for challenges stored by a search in this presenter; otherwise the tap
            // does nothing.
            ExploreSearchHeaderType.CHALLENGES -> challenges[item.id]?.let { navigator.openChallengeDetail(it) }
        }
    }

    /**
     * A kind with no results gets no header; a missing title string falls back to an empty one.
     */
    private fun section(type: ExploreSearchHeaderType, titleResId: Int, results: List<ExploreSearchResultItem>): List<Any> =
        if (results.isEmpty()) emptyList() else listOf(ExploreSearchHeaderItem(type, resourceRetriever.getString(titleResId) ?: "")) + results

    /** The stored workouts (by their local id) whose name holds the query. */
    private fun findWorkouts(text: String): List<ExploreSearchResultItem> {
        // The text is bound as a parameter and wrapped in % so it matches anywhere in the name;
        // deleted workouts are left out, and at most LIMIT (20) come back, sorted by name.
        val sql = "SELECT _id, name, image FROM ${PlanDefinitionTable.TABLE_NAME} WHERE deleted = 0 AND name LIKE ? ORDER BY name ASC LIMIT $LIMIT"
        // Rows become results by their local _id; a null name shows as empty text.
        return read(SelectDatabaseOperation(SqlQueryBuilder.SqlQuery(sql, arrayOf("%$text%"))).execute()) {
            ExploreSearchResultItem(ExploreSearchHeaderType.WORKOUTS, CursorHelper.getLong(it, "_id"), CursorHelper.getString(it, "name") ?: "", CursorHelper.getString(it, "image"))
        }
    }

    /** The activity definitions whose name holds the query, as the activity browser finds them. */
    private fun findActivities(text: String): List<ExploreSearchResultItem> {
        // The first page of at most LIMIT activity definitions for the text, built by the query
        // builder the activity browser uses.
        val query = ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION).apply {
            searchText = text
            pageNumber = 1
            pageSize = LIMIT
        }
        // Each row goes through the activity browser's mapper; a null title shows as empty text.
        return read(RawDatabaseOperation(query.buildSql()).execute()) {
            val item = activityBrowserItemMapper.fromCursor(it)
            ExploreSearchResultItem(ExploreSearchHeaderType.ACTIVITIES, item.activityId, item.title ?: "", item.thumbnail)
        }
    }

    /** The server's challenges that match the query; none when it can't be reached. */
    private fun findChallenges(text: String): List<ExploreSearchResultItem> = try {
        // Takes only the first page and waits for its single value; this runs inside search's IO
        // context, so the main thread is not blocked.
        challengeInteractor.getChallenges(text, 1).toBlocking().value().map {
            // Stored so onResultClicked can open the full challenge later.
            challenges[it.remoteId] = it
            ExploreSearchResultItem(ExploreSearchHeaderType.CHALLENGES, it.remoteId, it.name, it.thumb)
        }
    } catch (e: Exception) {
        // Any failure is logged and turns into an empty challenge section, so the other kinds
        // still show.
        Logger.logException(e)
        emptyList()
    }

    /**
     * Maps every row in order and closes the cursor in all cases, including when the mapping
     * throws.
     */
    private fun read(cursor: Cursor, map: (Cursor) -> ExploreSearchResultItem): List<ExploreSearchResultItem> {
        try {
            val items = ArrayList<ExploreSearchResultItem>()
            // moveToNext starts before the first row, so a fresh cursor is read from its first
            // row.
            while (cursor.moveToNext()) items.add(map(cursor))
            return items
        } finally {
            cursor.close()
        }
    }

    companion object {
        /**
         * How many recent searches are shown before a query is typed.
         */
        private const val RECENT_SEARCHES = 10
        /**
         * The cap on results for each kind.
         */
        private const val LIMIT = 20
    }
}
