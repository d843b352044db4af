/*
 * Shows one progress card per picked metric and rebuilds all of them on every resume, so a
 * selection changed in the selector screen shows up on return. Injection runs in onCreate, before
 * any click or resume can reach the navigator. The date given to newInstance travels in the
 * fragment arguments and is handed to each card. When nothing is picked, only the empty-state view
 * shows.
 */
package velrato.android.virtuagym.presentation.screen.progress.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The overview's page of the picked metrics (VelratoPrefs' progress selection), one ProgressCard
 * each with its latest value: a tap opens the metric's detail, its log button the logging; the
 * button below opens the metrics selector. The cards are made again each time the page resumes.
 */
class ProgressOverviewMetricsFragment : Fragment() {

    /**
     * Set by the injection in onCreate. Each card uses it as both its progress and its pro
     * navigator, and the select button launches through it, so it must be set before onViewCreated
     * or onResume run.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_progress_overview_metrics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning from the selector resumes this fragment, and onResume then builds the cards
        // from the new selection.
        view.findViewById<View>(R.id.progress_overview_select).setOnClickListener {
            navigator.startActivityWithTransition(Intent(navigator.activity, ProgressMetricsSelectorActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a created view there is nothing to fill, so the resume leaves the page as it is.
        val root = view ?: return
        val cards = root.findViewById<LinearLayout>(R.id.progress_overview_cards)
        // This runs on every resume, so the old cards are removed first; otherwise each return
        // would add a second set.
        cards.removeAllViews()
        val types = VelratoAppBase.prefs.getProgressMetricsSelection()
        // The empty view and the cards are exclusive: an empty selection shows the hint and adds
        // no cards.
        root.findViewById<View>(R.id.progress_overview_empty).visibility = if (types.isEmpty()) View.VISIBLE else View.GONE
        types.forEach { type ->
            val card = ProgressCard(requireContext())
            InjectorProgress.viewComponent().injectProgressCard(card)
            // Turned off so the card keeps the type set on the next line instead of choosing its
            // own.
            card.presenter.useDefaultSelectType = false
            card.presenter.selectType = type
            card.presenter.progressNavigator = navigator
            card.presenter.proNavigator = navigator
            // Null when newInstance was given no date; every card gets the same date.
            card.date = arguments?.getSerializable(ARGUMENT_DATE) as Timestamp?
            cards.addView(card)
        }
    }

    companion object {
        private const val ARGUMENT_DATE = "date"

        fun newInstance(date: Timestamp?) = ProgressOverviewMetricsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGUMENT_DATE, date) }
        }
    }
}
