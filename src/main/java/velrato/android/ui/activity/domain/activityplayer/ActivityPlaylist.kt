/*
 * A cursor over a fixed item list that only moves forward.
 */
package velrato.android.ui.activity.domain.activityplayer

/** The items of a workout in playing order, with the one now playing. */
class ActivityPlaylist(val items: List<ActivityPlaylistItem>) {

    var currentIndex = 0
        private set

    /**
     * An empty list throws IndexOutOfBoundsException here.
     */
    fun currentItem(): ActivityPlaylistItem = items[currentIndex]

    /** Moves to the next item; false (staying on the last item) when there is none. */
    fun moveToNext(): Boolean {
        if (currentIndex + 1 >= items.size) return false
        currentIndex++
        return true
    }
}
