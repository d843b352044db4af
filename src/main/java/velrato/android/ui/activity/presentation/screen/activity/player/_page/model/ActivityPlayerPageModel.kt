/*
 * Data access for a player page. It reads an activity from ActivityRepository and derives a
 * one-rep max from its sets. It also offers a Func1 that turns any value reaching it into a fixed
 * ActivityInfo for Rx chains.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import rx.Single
import rx.functions.Func1
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import javax.inject.Inject

/**
 * The data of an activity player page: the stored activity it edits, and the one-rep max its
 * strength sets come to.
 */
class ActivityPlayerPageModel @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * The one-rep max (Epley: weight x (1 + reps / 30)) of the best rep set of the stored activity,
     * in the sets' weight unit; 0 for an activity without rep sets or not stored. [definitionRemoteId]
     * names the activity's definition.
     */
    fun calculateOneRMAsync(activityLocalId: Long, definitionRemoteId: Long): Single<Float> =
        activityRepository.findById(activityLocalId).map { activity ->
            activity?.takeIf { it.definitionId.toLong() == definitionRemoteId }?.sets.orEmpty()
                .filter { it.repsUnit == SetType.REPS && it.reps > 0 }
                .maxOfOrNull { it.intensity.value * (1 + it.reps / 30f) } ?: 0f
        }

    /** Hands on the activity info once its update is stored. */
    class ReturnActivityInfo(private val activityInfo: ActivityInfo) : Func1<Any?, ActivityInfo> {
        override fun call(ignored: Any?): ActivityInfo = activityInfo
    }
}
