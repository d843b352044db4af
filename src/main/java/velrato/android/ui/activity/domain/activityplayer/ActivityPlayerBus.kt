package velrato.android.ui.activity.domain.activityplayer

import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the player screen's widgets how the activity player goes. The subjects live in the
 * companion object, so every bus instance reaches the same subscribers.
 */
class ActivityPlayerBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val instance = ActivityPlayerBus()
    }
}
