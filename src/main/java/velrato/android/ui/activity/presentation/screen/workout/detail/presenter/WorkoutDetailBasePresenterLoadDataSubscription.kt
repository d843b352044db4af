/*
 * Callback that receives a retrieve result; for a non-null result it only reads the presenter's
 * view, and a null result does nothing.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.presenter

import velrato.android.ui.activity.presentation.screen.workout.detail.model.WorkoutDetailRetrieveInteractor
import kotlin.jvm.functions.Function1

internal class WorkoutDetailBasePresenterLoadDataSubscription :
        Function1<WorkoutDetailRetrieveInteractor.Result?, Unit> {

    /**
     * Must be assigned before a non-null result arrives, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: WorkoutDetailBasePresenter

    override fun invoke(result: WorkoutDetailRetrieveInteractor.Result?) {
        if (result != null) {
            // Fails while the presenter's view has not been set
            presenter.view
        }
    }
}
