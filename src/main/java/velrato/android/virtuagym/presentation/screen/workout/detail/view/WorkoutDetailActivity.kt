/*
 * Shows one workout for one day as a passive view of WorkoutDetailPresenter. onCreate injects the
 * presenter, makes itself its view, reads the day and wires the list and the two buttons. Every
 * onResume asks the presenter to load the workout again, so changes made on screens opened from
 * here show on return. The presenter answers through setTitle, setItems, setEditable or
 * showNotFound. Clicks on plain and on linked activities both end in openActivity, which passes
 * the chosen day on.
 */
package velrato.android.virtuagym.presentation.screen.workout.detail.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailActivityItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A workout (extra "extra_plan_definition_local_id") with its header, days and activities, opened
 * for a day (extra "extra_selected_date", start-of-day millis): it can be scheduled from that day or
 * edited; an activity opens its detail.
 */
class WorkoutDetailActivity : FitnessBaseActivity(), WorkoutDetailPresenter.View {

    /**
     * Filled by the Injector call in onCreate, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: WorkoutDetailPresenter

    private lateinit var adapter: WorkoutDetailAdapter

    /**
     * Read once in onCreate and reused for every activity opened from this screen.
     */
    private lateinit var selectedDate: Timestamp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_detail)
        // Injection has to come first, because the presenter is lateinit and the next line already
        // uses it.
        Injector.obtain(this).inject(this)
        presenter.view = this
        // Without the extra the day is today at midnight; for example, any time today becomes
        // 00:00:00 of today.
        selectedDate = Timestamp.fromMillis(intent.getLongExtra("extra_selected_date", Timestamp.now().withTime(0, 0, 0).getMillis()))

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        val builder = ActivityListItemViewHolderBuilder<WorkoutDetailActivityItem>()
        builder.onItemClickedListener = object : ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutDetailActivityItem> {
            override fun onItemClicked(item: WorkoutDetailActivityItem) = openActivity(item)
        }
        // Linked activities get their own listener, but only the clicked activity is used and its
        // linked group is ignored, so both click paths behave the same.
        adapter = WorkoutDetailAdapter(builder, object :
            LinkedActivitiesItemViewHolder.OnItemClickedListener<WorkoutDetailActivityItem, LinkedActivitiesListItem<WorkoutDetailActivityItem>> {
            override fun onItemClicked(item: WorkoutDetailActivityItem, linkedItem: LinkedActivitiesListItem<WorkoutDetailActivityItem>) = openActivity(item)
        })
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        findViewById<View>(R.id.schedule_workout).setOnClickListener { presenter.scheduleWorkout() }
        findViewById<View>(R.id.edit_workout).setOnClickListener { presenter.editWorkout() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first one, so the list is reloaded each time the
        // screen comes back. A missing extra passes 0.
        presenter.loadData(intent.getLongExtra("extra_plan_definition_local_id", 0L))
    }

    override fun onDestroy() {
        super.onDestroy()
        // CompositeSubscription.clear unsubscribes everything still pending, so no late result
        // reaches this destroyed view.
        presenter.subscriptions.clear()
    }

    private fun openActivity(item: WorkoutDetailActivityItem) {
        val builder = ActivityFlowConfig.Builder()
        // The detail is opened for the day this screen was opened for, not for today.
        builder.timestamp = selectedDate
        presenter.navigator.showActivityDetail(item.activity, item.activityDefinition, builder.build())
    }

    override fun getSelectedDate(): Timestamp = selectedDate

    override fun setTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun setItems(items: List<ListItem>) {
        // Hides a "not found" message that an earlier showNotFound may have left visible.
        findViewById<View>(R.id.not_found).gone()
        adapter.updateItems(items)
    }

    override fun setEditable(isEditable: Boolean) {
        // A workout of someone else's is copied to an own one before it is edited.
        findViewById<Button>(R.id.edit_workout).setText(if (isEditable) R.string.edit_workout else R.string.copy_and_edit_workout)
        // The button becomes visible only once the presenter has reported edit rights;
        // showNotFound hides it again.
        findViewById<View>(R.id.edit_workout).visible()
    }

    override fun showNotFound() {
        findViewById<View>(R.id.not_found).visible()
        findViewById<View>(R.id.schedule_workout).gone()
        findViewById<View>(R.id.edit_workout).gone()
        // The empty list removes any items shown earlier, so nothing stale remains under the
        // message.
        adapter.updateItems(emptyList())
    }
}
