/*
 * Shows one day of day mode as a page. newInstance puts the day in the arguments and sets the
 * screen's listener, and onViewCreated builds the shared event adapter and then a presenter whose
 * loader calls that listener. The presenter drives the loading, list and empty views through the
 * View methods, and is detached when the view goes.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_schedule_day.*
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleEventItemViewHolder
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.ScheduleWeekEndItemDeletegateAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** One page of the schedule's day pager: the events of its day. */
class ScheduleDayFragment : Fragment(), ScheduleDayPresenter.View {

    /** What the page asks of its screen: the day's events, and what a tap on one does. */
    interface Listener {
        /**
         * Called from the presenter's coroutine for this page's day.
         */
        suspend fun loadEvents(timestamp: Timestamp): ScheduleDayPresenter.EventDayResults
        fun onItemClicked(item: ScheduleEventItem)
    }

    /**
     * Kept only in memory; newInstance sets it, but it is not saved with the fragment.
     */
    var listener: Listener? = null

    /**
     * Made in onViewCreated, and only when a listener is present.
     */
    var presenter: ScheduleDayPresenter? = null

    /**
     * Set in onViewCreated, before any View method can run.
     */
    private lateinit var adapter: ScheduleEventAdapter

    /**
     * Read from the arguments on each access, so it survives recreation; it assumes newInstance
     * put the day there.
     */
    private val day: Timestamp
        get() = requireArguments().getSerializable(EXTRA_DAY) as Timestamp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_schedule_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the same adapter as the week list, but a day page only ever receives event rows.
        adapter = ScheduleEventAdapter(
            object : ScheduleEventItemViewHolder.EventItemListener {
                override fun onItemClicked(eventItem: ScheduleEventItem) {
                    listener?.onItemClicked(eventItem)
                }
            },
            object : ScheduleWeekEndItemDeletegateAdapter.ViewHolder.WeekEndItemListener {
                // Does nothing, since the presenter never hands a week-end row to a day page.
                override fun onNextWeekClicked() = Unit
            }
        )
        // Set up before the listener check, so a page without a listener still has a working list.
        schedule_day_list.layoutManager = LinearLayoutManager(requireContext())
        schedule_day_list.adapter = adapter
        // A page recreated by the pager without its screen's listener has nothing to load from.
        val listener = listener ?: return
        // attach starts the first load right away.
        presenter = ScheduleDayPresenter(day) { listener.loadEvents(it) }.also { it.attach(this) }
    }

    override fun onDestroyView() {
        // Keeps a load that finishes later from touching the destroyed views.
        presenter?.detach()
        super.onDestroyView()
    }

    /**
     * Only the spinner is visible while loading.
     */
    override fun showLoading() {
        schedule_day_empty.gone()
        schedule_day_list.gone()
        schedule_day_loader.visible()
    }

    override fun showEvents(items: List<ScheduleEventItem>) {
        schedule_day_loader.gone()
        schedule_day_empty.gone()
        schedule_day_list.visible()
        // The list receives event rows only, with no headers.
        adapter.setItems(items)
    }

    /**
     * Every empty case shares the same calendar image and differs only in its message.
     */
    override fun showNoResults() = showEmpty(R.string.schedule_no_results_for_day_empty_state)

    override fun showFilteredNoResults() = showEmpty(R.string.schedule_no_filtered_results_for_day_empty_state)

    /**
     * Network errors use the same empty layout, with the connection message.
     */
    override fun showNetworkError() = showEmpty(R.string.error_no_network_connection)

    /**
     * Hides the spinner and the list before showing the empty view with its image and message.
     */
    private fun showEmpty(messageRes: Int) {
        schedule_day_loader.gone()
        schedule_day_list.gone()
        schedule_day_empty.setContent(R.drawable.ic_calendar_two_tone, messageRes)
        schedule_day_empty.visible()
    }

    companion object {
        private const val EXTRA_DAY = "extra_day"

        /**
         * The only supported way to create a page, since the day argument is read without a
         * fallback.
         */
        fun newInstance(day: Timestamp, listener: Listener) = ScheduleDayFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_DAY, day) }
            // Set directly rather than through the arguments, so a listener cannot be carried in a
            // Bundle here.
            this.listener = listener
        }
    }
}
