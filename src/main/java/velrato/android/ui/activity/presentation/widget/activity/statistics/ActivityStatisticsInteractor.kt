/*
 * Holds the injected calculator used to work out activity statistics.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import javax.inject.Inject

/** The figures of a day's activities (duration, calories) are summed with these calculators. */
class ActivityStatisticsInteractor @Inject constructor() {

    /**
     * Injected after construction.
     */
    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator
}
