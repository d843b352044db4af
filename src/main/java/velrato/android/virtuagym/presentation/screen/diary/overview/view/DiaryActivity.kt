/*
 * Hosts the diary screen and serves as the presenter's view. It injects itself, attaches to the
 * presenter and then passes it scroll positions and clicks. The presenter sends back items, the
 * selected day, loader state and messages. The adapter and layout manager are only created in
 * prepareForDiary, so anything that touches them before the presenter calls it fails on an
 * uninitialized lateinit. New pages of days are joined at either end of the current items, with
 * the end item kept last.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view

import android.os.Bundle
import android.view.Menu
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import kotlinx.android.synthetic.main.activity_diary.*
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.presenter.DiaryPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryGridLayoutManager
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import javax.inject.Inject

/**
 * The diary: the user's days with their workouts, activities, steps and booked classes, loaded in
 * windows of months as the list scrolls either way.
 */
class DiaryActivity : FitnessBaseActivity(), DiaryPresenter.View {

    @Inject
    lateinit var presenter: DiaryPresenter

    lateinit var adapter: DiaryAdapter

    private lateinit var layoutManager: DiaryGridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary)
        // Injection fills the lateinit presenter, so it has to come before attachView below.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.diary)
        // The today button moves the diary back to the current day.
        today_button.setOnClickListener(ScreenClickListener(this, 0))

        presenter.attachView(this)
        // A confirmation is only sent when the starting intent carried modified-activities data,
        // and its text can be empty.
        getModifiedActivitiesData()?.let { presenter.showConfirmation(confirmationText(it)) }
    }

    /** What the screen that opened the diary changed, told in one line. */
    private fun confirmationText(data: DiaryModifiedActivitiesData): String {
        val factory = presenter.confirmationTextFactory
        // The checks run in order: an event id wins over a video id, and a video id wins over an
        // activity count. Example: an event id with flow EVENT_CANCELLED gives the cancelled text;
        // an event id with any other flow gives the joined text; no event, video 0 and 3
        // activities give the added text for 3. If nothing matches, the text is empty.
        return when {
            data.eventId.isNotEmpty() && data.eventFlow == Flow.EVENT_CANCELLED -> factory.getCancelledEventText(data.eventName, data.timestamp)
            data.eventId.isNotEmpty() -> factory.getJoinedEventText(data.eventName, data.timestamp)
            data.videoId != 0L -> factory.getAddedVideoWorkoutText(data.timestamp)
            data.amountOfActivities > 0 -> factory.getAddedActivitiesText(data.amountOfActivities, data.timestamp)
            else -> ""
        }
    }

    /**
     * Without the extra, the start defaults to today at midnight.
     */
    override fun getCurrentDay(): Timestamp =
        Timestamp.fromMillis(intent.getLongExtra(EXTRA_START_LOAD_DATE, Timestamp.now().withTime(0, 0, 0).millis))

    /**
     * A missing extra gives null; an extra of another type would fail the cast.
     */
    override fun getModifiedActivitiesData(): DiaryModifiedActivitiesData? =
        intent.getSerializableExtra(EXTRA_DIARY_MODIFIED_DATA) as DiaryModifiedActivitiesData?

    override fun prepareForDiary() {
        adapter = DiaryAdapter(object : DiaryAdapter.Listener {
            override fun onItemClick(item: ListItem) = presenter.onItemClicked(item)

            // A long click goes to the same presenter call as a click.
            override fun onItemLongClick(item: ListItem) = presenter.onItemClicked(item)
        })
        layoutManager = DiaryGridLayoutManager(this, adapter)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The presenter gets the first and last visible positions on every scroll
                // callback, even for small moves.
                presenter.onListScrolled(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
            }
        })
    }

    override fun updateOptionsMenu(menu: Menu?, currentMenuType: Int) {
        // With a null menu, nothing is changed.
        menu ?: return
        // Type 0 is the plain diary; any other type hides the today action.
        menu.findItem(R.id.menu_diary_today)?.isVisible = currentMenuType == 0
    }

    override fun showLoader() = loader.visible()

    override fun hideLoader() = loader.gone()

    override fun scrollToItem(item: ListItem) {
        // indexOf goes by equals, so a data-class item matches any equal item, such as a header
        // for the same day. An item not in the list is ignored.
        val position = adapter.items.indexOf(item)
        if (position >= 0) {
            // Stopping a running fling first keeps it from carrying the list past the target. The
            // item is then placed at the top with no offset.
            list.stopScroll()
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    override fun setSelectedDay(timestamp: Timestamp?) {
        // A null day clears the subtitle; otherwise it shows a medium-length date in the device
        // locale.
        toolbar.subtitle = timestamp?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.toDate()) }
    }

    override fun setItems(items: List<ListItem>) = adapter.setItems(items)

    override fun appendItems(items: List<ListItem>) {
        // The end item stays last: new days go in before it.
        val current = adapter.items.toMutableList()
        // Example: items [header, workout, end] give index 2, so new items go between workout and
        // end. With no end item, they go at the very end.
        val endIndex = current.indexOfLast { it.getViewType() == END_VIEW_TYPE }.takeIf { it >= 0 } ?: current.size
        current.addAll(endIndex, items)
        adapter.setItems(current)
    }

    /**
     * New items go before the current ones, and the current order stays as it was.
     */
    override fun prependItems(items: List<ListItem>) = adapter.setItems(items + adapter.items)

    companion object {
        const val EXTRA_START_LOAD_DATE = "extra_start_load_date"
        const val EXTRA_DIARY_MODIFIED_DATA = "extra_diary_modified_data"
        // The end item's view type, used to find it in appendItems.
        private val END_VIEW_TYPE = velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryCalenderEndItem.VIEW_TYPE
    }
}
