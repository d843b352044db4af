/*
 * Fills the information tab from the Challenge passed in the fragment arguments under
 * "extra_challenge". The header has three cells: participants, end date and goal. Each cell is
 * filled or hidden by its own rule. Then the header's weightSum is set to the number of cells
 * still visible, or the whole header is hidden when none are. The description and its label are
 * shown or hidden together.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_challenge_info.*
import javax.inject.Inject

/**
 * Shows the information tab of a challenge's detail screen.
 */
class ChallengeInformationFragment : Fragment() {

    @Inject lateinit var dateFormatter: DateFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs here so that dateFormatter is set before onViewCreated uses it.
        Injector.obtain(this).inject(this)
        // With no container, no view is inflated and null is returned.
        return container?.inflate(R.layout.fragment_challenge_info, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is required: missing arguments throw at the !!, and a value of another type
        // throws at the cast.
        val challenge = arguments!!.getSerializable("extra_challenge") as Challenge

        // Set up the header.
        if (challenge.isPersonal) {
            // A personal challenge always shows a participant count of 1 with the personal label
            // and icon.
            participants.value = "1"
            participants.setLabel(resources.getString(R.string.personal))
            participants.setIcon(R.drawable.ic_person)
        } else {
            val count = challenge.numberOfParticipants
            // A null or zero count for a shared challenge leaves the participants cell as the
            // layout defines it, and it stays visible.
            if (count != null && count > 0) {
                participants.value = count.toString()
            }
        }

        // Set up the end time.
        if (challenge.hasEndTime()) {
            // endTimestamp holds seconds, which are converted into a Timestamp for the day checks.
            val endDateTimestamp = Timestamp.fromSeconds(challenge.endTimestamp.toLong())

            var dateText: String
            // Today and tomorrow are checked before the general date, so only later or earlier
            // dates get the formatted day and month.
            when {
                endDateTimestamp.isToday() -> dateText = resources.getString(R.string.today)
                endDateTimestamp.isTomorrow() -> dateText = resources.getString(R.string.tomorrow)
                else -> dateText = dateFormatter.format(DateFormatter.DateFormat._1_JAN, endDateTimestamp)
            }

            end_date.value = dateText

        } else {
            end_date.gone()
        }

        // Set up the goal.
        val unit = challenge.unit
        // The goal cell is shown only when a goal exists and a unit is set. Otherwise it is hidden
        // and is left out of the count below.
        if (challenge.hasGoal() && unit.isNotEmpty()) {
            val goalValue = challenge.goalValue.toInt()
            // A percent unit shows the value through the percentage string with a text label,
            // while any other unit shows the bare integer with the unit as its label.
            if (unit == "%") {
                goal.value = resources.getString(R.string.percentage, goalValue)
                goal.setLabel(resources.getString(R.string.percent_text))
            } else {
                goal.value = goalValue.toString()
                goal.setLabel(unit)
            }
        } else {
            goal.gone()
        }

        // Hide the header if no values are shown.
        val numberOfVisibleLabels = (0 until header_container.childCount).count {
            header_container.getChildAt(it).visibility == View.VISIBLE
        }
        if (numberOfVisibleLabels == 0) {
            header_container.gone()
        } else {
            header_container.weightSum = numberOfVisibleLabels.toFloat()
            header_container.visible()
        }

        // Set up description label.
        if (challenge.description.isNotEmpty()) {
            description_label.visible()
            description.text = challenge.description
            description.visible()
        } else {
            description_label.gone()
            description.gone()
        }
    }

    companion object
}
