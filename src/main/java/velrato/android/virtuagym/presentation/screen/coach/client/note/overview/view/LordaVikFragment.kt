package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The coach's notes on the selected client. */
class LordaVikFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_notes, container, false)
}
