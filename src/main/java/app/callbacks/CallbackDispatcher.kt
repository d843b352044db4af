/*
 * Bridges two asynchronous callbacks into app steps, casting target and argument to whatever the
 * callback at hand needs. As an Rx Action1 it ignores the emitted value and runs target as a
 * no-argument function. As a Play services completion listener it stores the finished task's token
 * through target and emits it to the SingleSubscriber held in argument, or hands that subscriber
 * an error. If an instance is built with mismatched types, either path throws ClassCastException.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import rx.SingleSubscriber
import rx.functions.Action1
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper

/**
 * Hands a callback on to [target] together with [argument], the step being chosen by [caseIndex]
 * (12: the custom access credentials check, 19: the device registration token).
 */
class CallbackDispatcher(
    val target: Any,
    val argument: Any?,
    val caseIndex: Int,
) : Action1<Any?>, OnCompleteListener<String> {

    /** Case 12: the credentials check answered, so the connect step held in [target] runs. */
    override fun call(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as () -> Unit)()
    }

    /**
     * Case 19: the push token request finished; a token is stored (as not yet sent) and emitted,
     * a failure goes to the subscriber as its error.
     */
    override fun onComplete(task: Task<String>) {
        @Suppress("UNCHECKED_CAST")
        val subscriber = argument as SingleSubscriber<in Any?>
        val token = task.result
        // A successful task with a null token still takes the error path, reported as
        // IllegalStateException when the task carries no exception.
        if (task.isSuccessful && token != null) {
            (target as DeviceRegistrationDataMapper).saveToken(token)
            subscriber.onSuccess(token)
        } else {
            Logger.d("Device registration token could not be had")
            subscriber.onError(task.exception ?: IllegalStateException("No device registration token"))
        }
    }
}
