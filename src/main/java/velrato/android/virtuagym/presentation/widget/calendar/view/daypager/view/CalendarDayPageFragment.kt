/*
 * Fragment for a single day page. onCreate injects the presenter and gives it the day;
 * onViewCreated builds the diary adapter and grid, links the fragment as the view and starts the
 * load; onDestroyView unlinks it. Because the adapter and the load are redone in onViewCreated, a
 * page whose view is rebuilt reads its day again.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryGridLayoutManager
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter.CalendarDayPagePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

/**
 * One page of the calendar's day pager: the diary items of the day passed as "extra_timestamp".
 */
class CalendarDayPageFragment : Fragment(), CalendarDayPagePresenter.View {

    interface Listener {
        fun onDataChanged()
        fun onShowConfirmation(confirmationText: String)
    }

    @Inject lateinit var presenter: CalendarDayPagePresenter

    var listener: Listener? = null

    private lateinit var adapter: DiaryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
        // requireArguments throws when the fragment was created without arguments, and the cast
        // fails if "extra_timestamp" is missing or not a Timestamp, so whoever creates the page
        // must always set it.
        presenter.day = requireArguments().getSerializable("extra_timestamp") as Timestamp
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_calendar_day_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DiaryAdapter(object : DiaryAdapter.Listener {
            override fun onItemClick(item: ListItem) {
                presenter.onItemClicked(item)
            }

            // Long presses are ignored on this page.
            override fun onItemLongClick(item: ListItem) {
            }
        })
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = DiaryGridLayoutManager(requireContext(), adapter)
        list.adapter = adapter
        presenter.view = this
        presenter.loadItems()
    }

    override fun onDestroyView() {
        // Unlinked before the view goes away, so a load still running cannot push items into a
        // destroyed list.
        presenter.view = null
        super.onDestroyView()
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }
}
