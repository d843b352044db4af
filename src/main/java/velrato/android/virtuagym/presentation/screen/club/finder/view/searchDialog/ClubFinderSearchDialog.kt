/*
 * Builds a filter dialog from the given clubs. onCreate lists each service once, keeps
 * selectedServices in step with the toggles received from the bus, and on the search button hands
 * the typed query and the filtered clubs to onSearch before dismissing. selectedServices is the
 * caller's set and is changed in place, so the choices carry over to the next dialog built with
 * it. The bus subscription lives from onCreate to onStop.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rx.Subscription
import rx.functions.Action1
import velrato.android.common.domain.model.club.Club
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The club finder's search: a place to look around and the services a club must offer (those the
 * [clubs] offer, [selectedServices] switched on). Searching hands [onSearch] the place and the
 * clubs that offer every selected service.
 */
class ClubFinderSearchDialog(
    context: Context,
    private val clubs: List<Club>,
    private val selectedServices: MutableSet<String>,
    private val onSearch: Action1<in SearchResult>
) : Dialog(context) {

    class SearchResult(val query: String, val clubs: List<Club>)

    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_club_finder_search)
        setTitle(R.string.club_finder_search_title)
        // Services are de-duplicated by name, keeping the first one met. Clubs with no services
        // give an empty list.
        val services = clubs.flatMap { it.services }.distinctBy { it.name }.map { ClubFinderSearchServiceItem(it) }
        findViewById<RecyclerView>(R.id.club_finder_search_services).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ServiceAdapter(services)
        }
        // Each toggle received adds the name when on and removes it when off. Repeated adds are
        // harmless because the set holds each name once.
        subscription = ClubFinderBus().subscribeServiceToggled(Action1 { (name, selected) ->
            if (selected) selectedServices.add(name) else selectedServices.remove(name)
        })
        findViewById<Button>(R.id.club_finder_search_button).setOnClickListener {
            val query = findViewById<EditText>(R.id.club_finder_search_query).text.toString()
            onSearch.call(SearchResult(query, filter(clubs, selectedServices)))
            dismiss()
        }
    }

    override fun onStop() {
        subscription?.unsubscribe()
        super.onStop()
    }

    private inner class ServiceAdapter(private val items: List<ClubFinderSearchServiceItem>) :
        RecyclerView.Adapter<ClubFinderSearchServiceItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubFinderSearchServiceItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_club_finder_search_service, parent, false)
        )

        /**
         * The check state is read from selectedServices at bind time, so rows scrolled back into
         * view show the current choice.
         */
        override fun onBindViewHolder(holder: ClubFinderSearchServiceItemViewHolder, position: Int) =
            holder.bind(items[position], items[position].service.name in selectedServices)

        override fun getItemCount() = items.size
    }

    /**
     * Example for filter: the services {Pool, Sauna} keep only the clubs offering both. An empty
     * collection keeps every club, because all over nothing is true.
     */
    companion object {
        /** The clubs that offer every one of [services] (by name). */
        fun filter(clubs: List<Club>, services: Collection<String>) =
            clubs.filter { club -> services.all { service -> club.services.any { it.name == service } } }
    }
}
