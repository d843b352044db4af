/*
 * Holds only an injected ActivityDataMapper and declares no methods of its own that use it.
 */
package velrato.android.ui.activity.domain.repository

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import javax.inject.Inject

/** Stores the changes that the activity screens make to an activity, e.g. its notes. */
class ActivityInfoInteractor @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper
}
