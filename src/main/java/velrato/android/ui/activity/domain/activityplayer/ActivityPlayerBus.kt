/*
 * Widgets subscribe to the companion's static subjects and the player emits on them; each subject
 * carries untyped payloads that subscribers must cast.
 */
package velrato.android.ui.activity.domain.activityplayer

import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the player screen's widgets how the activity player goes. The subjects live in the
 * companion object, so every bus instance reaches the same subscribers.
 */
class ActivityPlayerBus @Inject constructor() : RxBus() {

    /**
     * A PublishSubject passes on only the events emitted after a subscriber joins, so a widget
     * created later misses the current state.
     */
    companion object {
        @JvmField
        val instance = ActivityPlayerBus()

        /** A pair of the finished playlist item and the new current one. */
        @JvmField
        val playlistItemChanged: PublishSubject<Any?> = PublishSubject.create()

        @JvmField
        val playlistFinished: PublishSubject<Any?> = PublishSubject.create()

        /** The strength set now being played. */
        @JvmField
        val currentSetUpdated: PublishSubject<Any?> = PublishSubject.create()

        /** The strength playlist item now being played. */
        @JvmField
        val strengthItemUpdated: PublishSubject<Any?> = PublishSubject.create()

        /** The cardio playlist item whose countdown started. */
        @JvmField
        val cardioItemStarted: PublishSubject<Any?> = PublishSubject.create()
    }
}
