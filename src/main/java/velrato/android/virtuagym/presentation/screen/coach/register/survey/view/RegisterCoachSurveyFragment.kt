/*
 * Survey page that inflates the form, fills the client-amount spinner from a string array
 * resource, forwards the finish tap to its presenter and answers the presenter's View queries by
 * reading the widgets on demand. All getters go through requireView, so they work only while the
 * fragment's view exists.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.survey.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The survey page of the coach registration. */
class RegisterCoachSurveyFragment : Fragment(), RegisterCoachSurveyPresenter.View {

    val presenter = RegisterCoachSurveyPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_register_coach_survey, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Spinner>(R.id.client_amount).adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.coach_survey_client_amounts))
        view.findViewById<View>(R.id.finish_button).setOnClickListener { presenter.onFinishClicked() }
    }

    override fun getClientAmount(): String =
        requireView().findViewById<Spinner>(R.id.client_amount).selectedItem?.toString().orEmpty()

    override fun hasPhysicalLocation(): Boolean = requireView().findViewById<CheckBox>(R.id.physical_location).isChecked

    /**
     * Checkbox ids map to fixed keys in list order; e.g. with save time and online coaching
     * checked the result is [save_time, online_coaching], and with none checked it is an empty
     * list.
     */
    override fun getGoals(): List<String> = listOf(
        R.id.goal_more_clients to "more_clients",
        R.id.goal_save_time to "save_time",
        R.id.goal_online_coaching to "online_coaching"
    ).filter { requireView().findViewById<CheckBox>(it.first).isChecked }.map { it.second }
}
