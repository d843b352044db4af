/*
 * Loads the selected client and then that client's goal, and pushes the goal and the targets to
 * the view as one result. The view must be assigned before loadIntake, which shows a loader first
 * and hides it on both success and error. Targets that are zero or unset reach the view as null,
 * and the view renders null as not set.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.db.medical.MedicalInfoFactory
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.model.IntakeModel
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shows the selected client's intake: the goal, target weight, target body fat and target date.
 */
class IntakePresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var model: IntakeModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var medicalInfoFactory: MedicalInfoFactory

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    @Inject
    lateinit var coachClientGoalInteractor: CoachClientGoalInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    private val subscriptions = CompositeSubscription()

    interface View {
        fun showGoal(goal: String)
        /** Null when no target is set. */
        fun showTargetWeight(targetWeight: Float?)
        fun showTargetBodyfat(targetBodyfat: Float?)
        fun showTargetDate(targetDate: Timestamp?)
        fun showLoading()
        fun hideLoading()
    }

    fun loadIntake() {
        view.showLoading()
        subscriptions.add(model.loadClient()
            .flatMap { client -> coachClientGoalInteractor.getClientGoal(client.goalId).map { goal -> client to goal } }
            .applySchedulers()
            .subscribe({ (client, goal) ->
                view.hideLoading()
                // A null goal shows the not-set string instead of a title.
                view.showGoal(goal?.title ?: resourceRetriever.getString(R.string.intake_not_set))
                // 0 stands for no target.
                view.showTargetWeight(client.targetWeight.takeIf { it > 0f })
                view.showTargetBodyfat(client.targetBodyfat.takeIf { it > 0f })
                // A missing date and a date flagged isUnset both become null.
                view.showTargetDate(client.targetDate?.takeUnless { it.isUnset })
            }, {
                // On error the exception is logged and the loader hidden, and the texts already on
                // screen stay as they were.
                Logger.logException(it)
                view.hideLoading()
            }))
    }
}
