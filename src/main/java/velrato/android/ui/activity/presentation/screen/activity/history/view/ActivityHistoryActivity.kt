/*
 * Hosts the history list. onCreate inflates the layout, injects, sets up the toolbar with a back
 * arrow and then hands itself to the presenter, which calls back showHistory or showEmptyState.
 * The definition id is read from the intent each time the presenter asks for it. showHistory
 * rebuilds the list from scratch, with one TextView per activity.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import android.os.Bundle
import android.text.format.DateFormat
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.history.presenter.ActivityHistoryPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Lists the times the user did the activity definition given in "extra_activity_definition_id":
 * one row per day with its sets or its duration.
 */
class ActivityHistoryActivity : BaseActivity(), ActivityHistoryPresenter.View {

    @Inject
    lateinit var presenter: ActivityHistoryPresenter

    @Inject
    lateinit var durationFormatter: DurationFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_history)
        // Injection must come before presenter.onViewCreated below, since presenter is a lateinit
        // field filled here.
        InjectorActivityUI.getComponent(this).injectActivityHistoryActivity(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        presenter.onViewCreated(this)
    }

    /**
     * When the extra is missing, the id is 0.
     */
    override fun getActivityDefinitionId(): Long = intent.getLongExtra(EXTRA_ACTIVITY_DEFINITION_ID, 0L)

    override fun showHistory(activities: List<Activity>) {
        findViewById<TextView>(R.id.empty_state).gone()
        val list = findViewById<LinearLayout>(R.id.history_list)
        // Clears earlier rows so that a second call does not append duplicates.
        list.removeAllViews()
        activities.forEach { activity ->
            val date = activity.timestamp?.let { DateFormat.getDateFormat(this).format(it.toDate()) } ?: ""
            // Activities with sets show a plural count, e.g. 3 sets picks the form for 3 and
            // formats in 3. Activities without sets show the formatted duration, or nothing when
            // there is none.
            val performance = if (activity.sets.isNullOrEmpty()) {
                activity.duration?.let { durationFormatter.format(it) } ?: ""
            } else {
                resources.getQuantityString(R.plurals.activity_history_sets, activity.sets.size, activity.sets.size)
            }
            list.addView(TextView(this).apply { text = getString(R.string.activity_history_row, date, performance) })
        }
    }

    override fun showEmptyState() {
        findViewById<TextView>(R.id.empty_state).visible()
    }

    companion object {
        const val EXTRA_ACTIVITY_DEFINITION_ID = "extra_activity_definition_id"
    }
}
