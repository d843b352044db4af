/*
 * Only inflates the performance layout; the fragment sets no data of its own, so the layout alone
 * decides what appears.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.performance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The selected client's performance: the client's progress cards. */
class CoachClientPerformanceFragment : Fragment() {

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * attachToRoot is false because the fragment's view is added to the container for the
     * fragment, not here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_performance, container, false)
}
