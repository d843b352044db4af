/*
 * Presenter for the activity instructions screen. It holds an injected analytics interactor and
 * declares the View contract, through which the screen supplies the activity definition and
 * receives the instructions and activity info to show.
 */
package velrato.android.ui.activity.presentation.screen.activity.instructions.presenter

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter

import javax.inject.Inject

class ActivityInstructionsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface View {
        fun getActivityDefinition(): ActivityDefinition
        fun showInstructions(instructions: List<ActivityInstruction>)
        fun showActivityInfo(activityInfo: ActivityInfo)
    }
}
