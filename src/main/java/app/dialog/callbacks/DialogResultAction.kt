/*
 * Handles the result of one of two asynchronous requests, chosen by mode. Mode 0 finishes an edit
 * name dialog: it closes the inner dialog, stores the new names locally, notifies the listener and
 * closes itself. Any other mode passes the emitted pair, workout list and timestamp to
 * prepareScreenToFinish.
 */
package app.dialog.callbacks

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.userProfile.EditNameDialog
import velrato.android.virtuagym.presentation.screen.workout.schedule.presenter.ScheduleWorkoutPresenter
import rx.functions.Action1

class DialogResultAction(private val owner: Any, private val firstArg: Any, private val secondArg: Any, private val mode: Int) : Action1<Any?> {
    override fun call(t: Any?) {
        when (mode) {
            0 -> {
                val edit = owner as EditNameDialog
                val firstName = firstArg as String
                val lastName = secondArg as String
                // The response is only cast, not inspected, so any emitted ApiResponse is handled
                // as a success here.
                t as ApiResponse

                // Hide the dialog after a successful response.
                edit.innerDialog?.dismiss()

                // Update our local details as well.
                edit.userDetails.setName(firstName, lastName)

                // Fire the complete callback.
                edit.listener?.onNameChanged()

                // Close this dialog.
                edit.dismiss()
            }
            else -> {
                t as Pair<*, *>
                ScheduleWorkoutPresenter.prepareScreenToFinish(owner as ScheduleWorkoutPresenter, firstArg as List<*>, secondArg as Timestamp, t)
            }
        }
    }
}
