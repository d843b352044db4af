/*
 * The three subjects are Rx PublishSubjects exposed to Java as static fields through @JvmField. A
 * PublishSubject passes each event only to the subscribers present when it is sent, so a late
 * subscriber misses earlier events.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * The Neo Health Go service's bus. The subjects live in the companion object, so every bus instance
 * reaches the same subscribers.
 */
class NeoHealthGoServiceBus @Inject constructor() : JStyleServiceBus() {

    companion object {
        @JvmField
        val sNeoHealthGoPacketReceivedObservable: PublishSubject<Any> = PublishSubject.create()

        @JvmField
        val sNeoHealthGoDeviceNotFoundObservable: PublishSubject<Any> = PublishSubject.create()

        @JvmField
        val sNeoHealthGoPacketQueueEmptyObservable: PublishSubject<Any> = PublishSubject.create()
    }
}
