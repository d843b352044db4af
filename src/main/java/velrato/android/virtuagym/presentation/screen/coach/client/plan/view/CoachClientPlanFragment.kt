/*
 * Only inflates the plan layout; nothing in the fragment fills it, so the shown content comes from
 * the layout itself.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.plan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The selected client's plan: the calendar of the client's days with what is planned on them. */
class CoachClientPlanFragment : Fragment() {

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * The view is inflated against the container for layout params but is not attached to it here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_plan, container, false)
}
