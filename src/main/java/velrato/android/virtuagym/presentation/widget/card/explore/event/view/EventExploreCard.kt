/*
 * Shows up to three upcoming classes in a vertical RecyclerView, or an empty message, when the
 * club has a schedule. initView() wires the adapter's tap callback to the presenter, attaches the
 * adapter and the "show all" action, and hands the card to the presenter. loadData() forwards to
 * the presenter, which answers with showEvents() or showEmpty().
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ClickDispatcher
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.widget.card.explore.event.presenter.EventExploreCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Explore card with the club's next classes; a row opens the class, "show all" the schedule. */
class EventExploreCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), EventExploreCardPresenter.View {

    @Inject lateinit var presenter: EventExploreCardPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var adapter: EventExploreCardAdapter

    override fun injectDependencies() {
        Injector.viewComponent(this).injectEventExploreCard(this)
    }

    override fun shouldShowCard() = clubFeatures.hasSchedule

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_event_explore_card, null))
        title = resources.getString(R.string.explore_events_card_title)
        // The callback is set on the injected adapter before it is attached, so every bound row
        // reports taps to the presenter.
        adapter.onEventClicked = { presenter.onEventClicked(it) }
        val list = findView(R.id.events_explore_list) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Action 9 of the shared dispatcher logs the click and opens the schedule.
        setBottomAction(resources.getString(R.string.show_all), ClickDispatcher(this, 9))
        presenter.view = this
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showEvents(events: List<ScheduleEvent>) {
        findView(R.id.events_explore_empty).visibility = View.GONE
        // items is replaced as a whole, and the full notify redraws every row.
        adapter.items = events
        adapter.notifyDataSetChanged()
    }

    override fun showEmpty() {
        // Only the empty message is shown; rows from an earlier showEvents() stay in the adapter.
        findView(R.id.events_explore_empty).visibility = View.VISIBLE
    }
}
