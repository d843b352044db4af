package velrato.android.virtuagym.presentation.screen.coach.client.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The selected client's coaching: intake and medical info. */
class CoachClientCoachingFragment : Fragment() {

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_coaching, container, false)

    /** The intake is shown again on return, as its editor may have changed it. */
    override fun onResume() {
        super.onResume()
        view?.findViewById<IntakeCard>(R.id.intake_card)?.resume()
    }
}
