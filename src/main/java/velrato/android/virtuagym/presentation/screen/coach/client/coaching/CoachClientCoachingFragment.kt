/*
 * Hosts the intake and medical cards of the selected client and refreshes them when the sync bus
 * reports. Injection happens in onViewCreated, so the injected fields can be used only after the
 * view exists. The sync subscription lives from onResume to onPause. Each report stops the
 * pull-to-refresh spinner and reloads both cards, and clearing the composite in onPause drops the
 * subscription so nothing is redrawn while the fragment is paused.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The selected client's coaching: intake and medical info. */
class CoachClientCoachingFragment : Fragment() {

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var syncBus: SyncBus

    /**
     * Cleared rather than unsubscribed in onPause, so the composite still accepts the subscription
     * added on the next resume.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_coaching, container, false)

    /** A pull syncs the selected client, whose intake and medical info are shown again when it has finished. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 6))
    }

    /** The intake is shown again on return, as its editor may have changed it. */
    override fun onResume() {
        super.onResume()
        view?.findViewById<IntakeCard>(R.id.intake_card)?.resume()
        // Subscribing in every onResume is balanced by the clear in onPause, so only one listener
        // is active at a time.
        subscriptions.add(syncBus.subscribe(Action1 {
            // Each report reloads both cards, not only the one whose data changed.
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
            view?.findViewById<IntakeCard>(R.id.intake_card)?.resume()
            view?.findViewById<MedicalCard>(R.id.medical_card)?.resume()
        }))
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }
}
