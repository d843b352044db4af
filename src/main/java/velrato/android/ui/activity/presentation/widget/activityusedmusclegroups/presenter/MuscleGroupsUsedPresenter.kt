/*
 * The presenter for the muscle groups widget, holding its injected lifecycle and interactor.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.model.MuscleGroupsUsedInteractor
import javax.inject.Inject

class MuscleGroupsUsedPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var interactor: MuscleGroupsUsedInteractor
}
