/*
 * Shows the coach's library tab and lets its presenter reload the workouts and activity library
 * cards or show short toasts. The presenter is injected only once the view exists, and it then
 * gets this fragment as its view, so calls into it must wait until onViewCreated has run.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.library.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.home.library.presenter.CoachHomeLibraryPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The coach home's library tab: the club's workouts and the activity library. */
class CoachHomeLibraryFragment : Fragment(), CoachHomeLibraryPresenter.View {

    @Inject
    lateinit var presenter: CoachHomeLibraryPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_home_library, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)
        presenter.view = this
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun reloadLibrary() {
        // Each card runs its resume() to load again. Once the fragment's view is gone, view is
        // null and nothing happens.
        listOf(R.id.workouts_library_card, R.id.activity_library_card).forEach {
            view?.findViewById<BaseCardView>(it)?.resume()
        }
    }
}
