/*
 * Inflates the coach feed tab's layout and keeps a paging presenter that was built with an empty
 * page callback.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter.CoachHomeFeedPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The coach home's feed tab. */
class CoachHomeFeedFragment : Fragment() {

    val presenter = CoachHomeFeedPresenter { }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_home_feed, container, false)
}
