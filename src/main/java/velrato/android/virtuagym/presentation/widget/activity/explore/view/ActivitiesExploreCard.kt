/*
 * Card for the explore tab that lists activities through an ActivityListItemAdapter and serves as
 * its presenter's View. The base card's hooks split the setup: injectDependencies fills the
 * injected fields, initView builds the list and the bottom action and links presenter.view, and
 * loadData asks the presenter to reload only if its data is stale. The presenter answers through
 * showActivities, which replaces all rows.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ClickDispatcher
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.activity.explore.presenter.ActivitiesExploreCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Explore card with a list of activities to try; a row opens the activity, "show all" the
 * activity browser.
 */
class ActivitiesExploreCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ActivitiesExploreCardPresenter.View {

    @Inject lateinit var presenter: ActivitiesExploreCardPresenter
    @Inject lateinit var clubFeatures: ClubFeatures

    /** The explore tab reaches the card's presenter under this name. */
    val cardPresenter: ActivitiesExploreCardPresenter
        get() = presenter

    /**
     * The adapter is built along with the card, but its click listener reads presenter only when a
     * row is tapped. The lateinit presenter is therefore not touched while the card is being
     * constructed.
     */
    private val adapter = ActivityListItemAdapter(ActivityListItemViewHolderBuilder<ActivityListItem>().apply {
        onItemClickedListener = object : ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem> {
            override fun onItemClicked(item: ActivityListItem) {
                val builder = ActivityFlowConfig.Builder()
                // Stamped with the moment of the click, so the opened activity flow is dated now
                // rather than when the list was loaded.
                builder.timestamp = Timestamp.now()
                presenter.navigator.openActivityDetailById(item.id, builder.build())
            }
        }
    })

    override fun injectDependencies() {
        Injector.viewComponent(this).injectActivitiesExploreCard(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_activities_explore_card, null))
        title = resources.getString(R.string.explore_activities_card_title)
        val list = findView(R.id.activities_explore_list) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Action 0 of the shared dispatcher opens the activity browser with all activities.
        setBottomAction(resources.getString(R.string.show_all), ClickDispatcher(this, 0))
        // Linked last, after the list and adapter exist, so a result from the presenter has
        // somewhere to go.
        presenter.view = this
    }

    override fun loadData() {
        presenter.loadDataIfStale()
    }

    override fun showActivities(activities: List<ActivityListItem>) {
        // Copied into a new mutable list, so the adapter never shares the list it was given.
        adapter.items = activities.toMutableList()
        adapter.notifyDataSetChanged()
    }
}
