/*
 * Screen that hosts the workout history list and acts as both the presenter's View and the rows'
 * delete listener. onCreate injects the activity before wiring the presenter, the toolbar and the
 * list. The list reads its rows from the items field, which showItems and showEmpty replace before
 * notifying the adapter. Loading runs in onResume, so the list is read again each time the screen
 * returns to the front, for instance after coming back from a diary day.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.presenter.WorkoutHistoryPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The workout plans the user followed, each with its days and progress; a row opens its day in the
 * diary, its delete button removes it. Without any, a button leads to the workout overview.
 */
class WorkoutHistoryActivity : FitnessBaseActivity(), WorkoutHistoryPresenter.View,
    WorkoutHistoryItemViewHolder.OnItemDeleteClickListener {

    @Inject
    lateinit var presenter: WorkoutHistoryPresenter

    /**
     * Backing list for the adapter; it is only ever replaced as a whole, never changed in place.
     */
    private var items: List<WorkoutHistoryItem> = emptyList()

    private val adapter = object : RecyclerView.Adapter<WorkoutHistoryItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WorkoutHistoryItemViewHolder(parent.inflate(R.layout.view_holder_workout_history, false)).apply {
                onItemDeleteClickListener = this@WorkoutHistoryActivity
            }

        override fun onBindViewHolder(holder: WorkoutHistoryItemViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_history)
        // Injection comes before presenter.view is set, because presenter is lateinit and only
        // exists after it.
        Injector.obtain(this).inject(this)
        presenter.view = this

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.workout_history)

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Any click type past the listed ones opens the workout overview for today.
        findViewById<View>(R.id.find_workout).setOnClickListener(ScreenClickListener(this, 29))
    }

    override fun onResume() {
        super.onResume()
        presenter.load()
    }

    override fun showItems(items: List<WorkoutHistoryItem>) {
        this.items = items
        // Every row is redrawn because the whole list is swapped at once.
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.list).visible()
        findViewById<View>(R.id.empty_view).gone()
    }

    override fun showEmpty() {
        // Emptied as well, so the hidden list keeps no rows from an earlier load.
        items = emptyList()
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.list).gone()
        findViewById<View>(R.id.empty_view).visible()
    }

    override fun onItemDeleteClick(item: WorkoutHistoryItem) = presenter.deleteItem(item)
}
