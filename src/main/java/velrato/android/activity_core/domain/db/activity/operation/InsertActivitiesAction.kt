/*
 * Adapts ActivityDataMapper.insert to an RxJava Action1, so a list emitted by a stream is stored
 * as a side effect.
 */
package velrato.android.activity_core.domain.db.activity.operation

import rx.functions.Action1
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.injection.ActivityCoreInjector
import javax.inject.Inject

/** Stores the activities that a stream emits, e.g. those just downloaded. */
class InsertActivitiesAction : Action1<List<Activity>> {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    override fun call(activities: List<Activity>) {
        // toBlocking().value() waits on the calling thread and rethrows any insert error, so call
        // returns only after the list is handled.
        activityDataMapper.insert(activities).toBlocking().value()
    }
}
