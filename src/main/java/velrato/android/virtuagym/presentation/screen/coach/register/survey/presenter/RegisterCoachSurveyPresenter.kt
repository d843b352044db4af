/*
 * Presenter of the sign-up survey, whose View exposes the entered answers; finishing publishes
 * null on the static RegisterNewCoachBus.surveySkipped subject and passes none of the answers
 * along.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter

import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import javax.inject.Inject

/** The sign-up survey: how many clients, whether the coach has a place, what the coach aims for. */
class RegisterCoachSurveyPresenter @Inject constructor() {

    interface View {
        fun getClientAmount(): String
        fun hasPhysicalLocation(): Boolean
        fun getGoals(): List<String>
    }

    /** Answered or not, finishing the survey sends the sign-up. */
    fun onFinishClicked() {
        RegisterNewCoachBus.surveySkipped.onNext(null)
    }
}
