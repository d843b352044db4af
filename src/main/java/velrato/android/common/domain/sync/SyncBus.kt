/*
 * Event hub for sync progress built on shared PublishSubjects. The subscribe helpers delegate to
 * the inherited RxBus subscribe.
 */
package velrato.android.common.domain.sync

import velrato.android.common.data.RxBus
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * Tells the screens how a sync run goes. The subjects live in the companion object, so every bus
 * instance reaches the same subscribers; the sync posts by calling onNext on them.
 */
class SyncBus @Inject constructor() : RxBus() {

    /**
     * A shared bus for callers outside injection; injected buses are separate objects, but they
     * reach the same subjects.
     */
    companion object {
        @JvmField
        val instance = SyncBus()

        /**
         * PublishSubject does not replay, so a subscriber attached after an event has been posted
         * never sees that event.
         */
        @JvmField
        val sSyncStartedObservable: PublishSubject<Any> = PublishSubject.create()

        @JvmField
        val sSyncFinishedObservable: PublishSubject<Any> = PublishSubject.create()

        /**
         * Carries the sync's Throwable; onError subscribes here.
         */
        @JvmField
        val sSyncErrorObservable: PublishSubject<Throwable> = PublishSubject.create()

        @JvmField
        val sCancelSyncObservable: PublishSubject<Any> = PublishSubject.create()

        @JvmField
        val sNotAllowedToSyncObservable: PublishSubject<Any> = PublishSubject.create()
    }

    /**
     * Calls the action on the main thread after each finished sync.
     */
    fun subscribe(action: Action1<Any>): Subscription = subscribe(sSyncFinishedObservable, action)

    /**
     * Uses the same subject as subscribe, typed for callers that want the no-argument
     * OnSyncFinishedAction.
     */
    fun subscribeToSyncFinished(action: OnSyncFinishedAction): Subscription = subscribe(sSyncFinishedObservable, action)

    fun onStart(action: Action1<*>): Subscription = subscribe(sSyncStartedObservable, action)

    /**
     * Reaches the same finished subject as subscribe, so both kinds of subscriber fire on each
     * finished sync.
     */
    fun onCompleted(action: Action1<*>): Subscription = subscribe(sSyncFinishedObservable, action)

    fun onError(action: Action1<*>): Subscription = subscribe(sSyncErrorObservable, action)
}
