/*
 * Wires a query field and one list to the search presenter. onCreate sets the layout, injects,
 * connects the list and the keyboard's search action, and only then sets presenter.view and asks
 * for the recent searches, so the presenter's first answer reaches a ready screen. The presenter
 * answers through showRecentSearches, showResults or showNoResults, and each call replaces every
 * row in the adapter. The adapter holds rows of mixed kinds and picks a row layout from each
 * item's class. A tap on a recent search copies it into the field and searches it again.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchHeaderType
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchResultItem
import velrato.android.virtuagym.presentation.screen.search.presenter.ExploreSearchPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The explore search, opened from the explore tab's search bar: the recent searches until a query
 * is searched (the keyboard's search action, or a tap on a recent search), then the workouts,
 * activities and challenges it finds (see ExploreSearchPresenter).
 */
class ExploreSearchActivity : BaseActivity(), ExploreSearchPresenter.View {

    /**
     * Injected at the injector call in onCreate, and used only after that call.
     */
    @Inject
    lateinit var presenter: ExploreSearchPresenter

    /**
     * Created with the activity and reused for every list the presenter sends.
     */
    private val adapter = SearchAdapter()

    /**
     * Looked up on each read, so it resolves only after setContentView.
     */
    private val queryField: EditText
        get() = findViewById(R.id.explore_search_query)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore_search)
        // Runs after setContentView and before the presenter is touched.
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.search)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        val list = findViewById<RecyclerView>(R.id.explore_search_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Returns true only for the search action. Other editor actions keep their default
        // handling.
        queryField.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) presenter.search(field.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Set before loadRecentSearches so the answer can call back into this activity.
        presenter.view = this
        presenter.loadRecentSearches()
    }

    override fun showRecentSearches(queries: List<String>) {
        findViewById<View>(R.id.explore_search_empty).visibility = View.GONE
        // The title is added only when there are recent searches, so an empty list shows no title.
        // For example, ["yoga", "run"] becomes [header, "yoga", "run"].
        adapter.show(if (queries.isEmpty()) queries else listOf(RecentSearchesHeader) + queries)
    }

    /**
     * Items are expected to be ExploreSearchHeaderItem or ExploreSearchResultItem. Any other item
     * is bound as a recent search and cast to String.
     */
    override fun showResults(items: List<Any>) {
        findViewById<View>(R.id.explore_search_empty).visibility = View.GONE
        adapter.show(items)
    }

    override fun showNoResults() {
        adapter.show(emptyList())
        findViewById<View>(R.id.explore_search_empty).visibility = View.VISIBLE
    }

    /** The title above the recent searches. */
    private object RecentSearchesHeader

    /** The rows: headers, results, the recent searches under their title (a tap searches one again). */
    private inner class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ExploreSearchHeaderItemViewHolder.Listener, ExploreSearchResultItemViewHolder.Listener {

        private var items: List<Any> = emptyList()

        /**
         * Replaces the whole list and redraws every row, without diffing.
         */
        fun show(items: List<Any>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * The recent-searches title and the query strings both fall to TYPE_RECENT and share the
         * plain text row.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            is ExploreSearchHeaderItem -> TYPE_HEADER
            is ExploreSearchResultItem -> TYPE_RESULT
            else -> TYPE_RECENT
        }

        /**
         * Header and result holders get this adapter as their click listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            TYPE_HEADER -> ExploreSearchHeaderItemViewHolder(parent.inflate(R.layout.view_holder_explore_search_header, false), this)
            TYPE_RESULT -> ExploreSearchResultItemViewHolder(parent.inflate(R.layout.view_holder_explore_search_result, false), this)
            else -> object : RecyclerView.ViewHolder(parent.inflate(android.R.layout.simple_list_item_1, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when {
                // The identity check comes first because the title shares its holder type with the
                // query strings. Clearing the listener stops a recycled row from still searching
                // an earlier query.
                item === RecentSearchesHeader -> (holder.itemView as TextView).apply {
                    setText(R.string.explore_search_recent)
                    setOnClickListener(null)
                }
                holder is ExploreSearchHeaderItemViewHolder -> holder.bind(item as ExploreSearchHeaderItem)
                holder is ExploreSearchResultItemViewHolder -> holder.bind(item as ExploreSearchResultItem)
                else -> (holder.itemView as TextView).apply {
                    text = item as String
                    setOnClickListener {
                        // The field is filled first so it shows the query that the presenter now
                        // searches.
                        queryField.setText(item)
                        presenter.search(item)
                    }
                }
            }
        }

        override fun onHeaderClicked(headerType: ExploreSearchHeaderType) = presenter.onHeaderClicked(headerType)

        override fun onResultClicked(item: ExploreSearchResultItem) = presenter.onResultClicked(item)
    }

    companion object {
        /**
         * These values only need to be distinct from each other.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_RESULT = 1
        private const val TYPE_RECENT = 2

        /**
         * Marked static so Java callers can reach it without the companion.
         */
        @JvmStatic
        fun getCallingIntent(context: Context): Intent = Intent(context, ExploreSearchActivity::class.java)
    }
}
