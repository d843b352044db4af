/*
 * The subjects live in the companion, so every subclass's bus emits on, and is observed through,
 * the same two streams.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus

/**
 * The bus on which a JStyle device's service tells what it receives; each device model has its own.
 * The link's end and a finished sync go out on subjects all the buses share.
 */
abstract class JStyleServiceBus : RxBus() {

    companion object {
        @JvmField
        val disconnected: PublishSubject<Any?> = PublishSubject.create()

        @JvmField
        val syncFinished: PublishSubject<Any?> = PublishSubject.create()
    }

    /**
     * null is sent as a bare signal, and a PublishSubject delivers it only to subscribers present
     * at that moment.
     */
    fun notifyDisconnected() = disconnected.onNext(null)

    fun notifySyncFinished() = syncFinished.onNext(null)
}
