/*
 * Shows the notes list as LordaVikPresenter's View. onViewCreated injects, wires the list, the
 * pull-to-refresh and the add button, and then sets presenter.view. onResume loads the notes and
 * subscribes to syncBus, so that each sync ends the refresh spinner and loads again. onPause
 * clears the presenter's subscriptions, which stops both the load and the bus listener until the
 * next resume.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lordaVik.LordaVikClickListener
import rx.functions.Action1
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.common.domain.sync.SyncBus
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter.LordaVikPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The coach's notes on the selected client. */
class LordaVikFragment : Fragment(), LordaVikPresenter.View {

    @Inject
    lateinit var presenter: LordaVikPresenter

    @Inject
    lateinit var syncBus: SyncBus

    val lordaVikAdapter = LordaVikAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_notes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before presenter is used below.
        Injector.obtain(this).inject(this)
        view.findViewById<RecyclerView>(R.id.notes_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = lordaVikAdapter
        }
        // A pull syncs the selected client (its notes with it); the button composes a new note.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 7))
        view.findViewById<View>(R.id.add_note_button).setOnClickListener(LordaVikClickListener(this, 0))
        // Set here so that it is in place before onResume's load calls showNotes.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        presenter.loadNotes()
        presenter.subscriptions.add(syncBus.subscribe(Action1 {
            // The fragment's view may already be gone when a sync event arrives; the null checks
            // then skip the spinner, and the reload still runs.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
            presenter.loadNotes()
        }))
    }

    override fun onPause() {
        super.onPause()
        // Clearing on every pause keeps bus listeners from piling up, since each resume subscribes
        // again.
        presenter.subscriptions.clear()
    }

    override fun showNotes(notes: List<MemberNote>) {
        lordaVikAdapter.submitList(notes)
    }
}
