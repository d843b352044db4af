package callbacks

import rx.functions.Action1
import velrato.android.virtuagym.data.location.LocationSettingsController

/**
 * Hands a bus event on to [target], the step being chosen by [caseIndex] (8: the user answered the
 * location settings dialog).
 */
class MultiplexedAction(val target: Any, val caseIndex: Int) : Action1<Any?> {

    /** Case 8: the settings check's subscriber gets the answer, whether location may now be used. */
    override fun call(answer: Any?) {
        (target as LocationSettingsController).singleSubscriber?.onSuccess(answer == true)
    }
}
