package velrato.android.ui.activity.presentation.widget.activity.statistics

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import javax.inject.Inject

/** The totals of a list of activities; the training details sum their durations with it. */
class ActivityStatisticsInteractor @Inject constructor() {

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator
}
