/*
 * Walks the workout's infos in order and flattens them into playlist items.
 */
package velrato.android.ui.activity.domain.activityplayer

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo

/**
 * Lays a workout's activities out as a playlist: each strength set, then the rest after it when
 * the activity has one; a cardio activity as one item.
 */
class ActivityPlaylistFactory {

    fun create(activityInfos: List<ActivityInfo>): ActivityPlaylist {
        val items = ArrayList<ActivityPlaylistItem>()
        activityInfos.forEach { info ->
            val activity = info.activity ?: return@forEach
            if (info.definition.isCardio()) {
                items.add(CardioActivityPlaylistItem(info))
            } else {
                // Null sets add nothing.
                activity.sets.orEmpty().forEachIndexed { index, set ->
                    items.add(StrengthActivityPlaylistItem(info, index))
                    // Rest items follow only sets with a positive rest: sets resting 60, 60 and 0
                    // give set, rest, set, rest, set.
                    if (set.rest > 0) items.add(ActivityRestPlaylistItem(info, set.rest))
                }
            }
        }
        return ActivityPlaylist(items)
    }
}
