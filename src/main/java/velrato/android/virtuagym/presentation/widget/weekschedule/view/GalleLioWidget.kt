/*
 * Diary content card that implements the presenter's View by switching the list and empty-state
 * views between visible and gone. injectDependencies fills the presenter and user fields. initView
 * inflates the layout and wires the title, the link, the empty-state click and a DiaryAdapter.
 * loadData asks the presenter to fetch, and results come back through showItems and the show/hide
 * calls. shouldShowCard decides from the user's details whether the card applies.
 */
package velrato.android.virtuagym.presentation.widget.weekschedule.view

import android.view.View
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryAdapter
import velrato.android.virtuagym.presentation.screen.diary.overview.view.list.DiaryGridLayoutManager
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioBus
import velrato.android.virtuagym.presentation.widget.weekschedule.presenter.WeekScheduleWidgetPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.widget_week_diary.view.*
import javax.inject.Inject

class GalleLioWidget protected constructor() : ContentBaseWidget(null),
        WeekScheduleWidgetPresenter.View {

    @Inject
    lateinit var presenter: WeekScheduleWidgetPresenter
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Assigned only in initView, so showItems must not run before initView.
     */
    private lateinit var adapter: DiaryAdapter

    /**
     * Here "loading" makes the list itself visible; the presenter calls it when items exist.
     */
    override fun showLoading() {
        list.visibility = View.VISIBLE
    }

    /**
     * Hides the list; the presenter pairs it with showEmptyState.
     */
    override fun hideLoading() {
        list.visibility = View.GONE
    }

    override fun showEmptyState() {
        empty_state.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        empty_state.visibility = View.GONE
    }

    override fun injectDependencies() {
        // Fills every @Inject field here, including presenter, which initView and loadData
        // dereference.
        Injector.viewComponent(this).injectGalleLioWidget(this)
    }

    override fun initView() {
        val view = View.inflate(context, R.layout.widget_week_diary, null)
        setContentView(view)
        initContent()
        // The hosting screen listens for this on GalleLioBus (a coach opens the navigation fab).
        empty_state.setOnClickListener { GalleLioBus.emptyStateClicked.onNext(Unit) }
        setTitle(R.string.diary)
        // "Show all" opens the diary with both arguments null.
        setLink(resources.getString(R.string.show_all)) { presenter.navigator.openDiary(null, null) }; showLink()
        adapter = DiaryAdapter(object : DiaryAdapter.Listener {

            override fun onItemClick(item: ListItem) {
                presenter.diaryItemClickInteractor.onItemClicked(item)
            }

            // Long clicks are ignored.
            override fun onItemLongClick(item: ListItem) {
            }
        })
        // The layout manager is given the adapter as well as the context.
        list.layoutManager = DiaryGridLayoutManager(context, adapter)
        list.adapter = adapter
    }

    override fun loadData() {
        // Only forwards the call; the fetch runs asynchronously in the presenter's coroutine, and
        // results arrive later through the View methods.
        presenter.onViewResumed()
    }

    override fun showItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun shouldShowCard(): Boolean {
        // True with diary access or for non-members. For example, a club member without diary
        // access gets false.
        return userDetails.hasDiaryAccess() || userDetails.isClubMember().not()
    }
}
