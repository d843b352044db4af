/*
 * Publishers and subscribers share the subject without sharing a bus instance.
 */
package velrato.android.virtuagym.data.location

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the location settings check the user's answer to the location settings dialog. The
 * subject lives in the companion object, so every bus instance reaches the same subscribers.
 */
class LocationSettingsBus @Inject constructor() : RxBus() {

    companion object {
        /**
         * Exposes the subject to Java as a plain static field, without a getter.
         */
        @JvmField
        val sLocationSettingsDialogClicked: PublishSubject<Any> = PublishSubject.create()
    }
}
