/*
 * Each item points into its ActivityInfo rather than copying data, so the set, time and duration
 * are read afresh on every access.
 */
package velrato.android.ui.activity.domain.activityplayer

import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit

/** One step of a playlist: an activity to play, or the rest after it. */
abstract class ActivityPlaylistItem(val activityInfo: ActivityInfo) {

    /**
     * Starts false and changes only through setCompleted.
     */
    private var completed = false

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun isCompleted(): Boolean = completed
}

/** One set of a strength activity; time is the set's amount, in seconds for time sets. */
class StrengthActivityPlaylistItem(activityInfo: ActivityInfo, val setIndex: Int) : ActivityPlaylistItem(activityInfo) {

    /**
     * Throws when the info has no activity or the index is out of range; the factory only builds
     * items for infos that have an activity.
     */
    val currentSet: StrengthSet
        get() = activityInfo.activity!!.sets[setIndex]

    val time: Int
        get() = currentSet.reps
}

/** A cardio activity, played for its duration. */
class CardioActivityPlaylistItem(activityInfo: ActivityInfo) : ActivityPlaylistItem(activityInfo) {

    /**
     * Without an activity, the definition's default duration is taken as seconds.
     */
    val duration: Duration
        get() = activityInfo.activity?.duration ?: Duration(activityInfo.definition.defaultDuration, TimeUnit.SECONDS)
}

/** The rest after a set or an activity. */
class ActivityRestPlaylistItem(activityInfo: ActivityInfo, val restSeconds: Int) : ActivityPlaylistItem(activityInfo)
