package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.presenter.LordaVikPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The coach's notes on the selected client. */
class LordaVikFragment : Fragment(), LordaVikPresenter.View {

    @Inject
    lateinit var presenter: LordaVikPresenter

    val lordaVikAdapter = LordaVikAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_notes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)
        view.findViewById<RecyclerView>(R.id.notes_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = lordaVikAdapter
        }
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        presenter.loadNotes()
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun showNotes(notes: List<MemberNote>) {
        lordaVikAdapter.submitList(notes)
    }
}
