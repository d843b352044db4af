/*
 * Emits Unit on a PublishSubject, which delivers only to observers subscribed at the moment of the
 * call, so a cancel sent while nobody subscribes is lost.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the connection overview that a device scanner dialog was closed without a pick. The subject
 * lives in the companion object, so every bus instance reaches the same subscribers.
 */
class NeoHealthBus @Inject constructor() : RxBus() {

    fun onScannerCancelled() {
        scannerDialogCancelledObservable.onNext(Unit)
    }

    companion object {
        @JvmField
        val scannerDialogCancelledObservable: PublishSubject<Unit> = PublishSubject.create()
    }
}
