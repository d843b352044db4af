/*
 * Metric types are passed as strings. Every date is nullable, and openFitnessProgressLogging
 * defaults its date to null.
 */
package velrato.android.common.presentation.navigation

import velrato.android.common.data.unit.Timestamp

/** Opens the progress screens: logging a body metric, a metric's tracker and the overview. */
interface IProgressNavigator {

    fun openFitnessProgressLogging(metricType: String, date: Timestamp? = null)

    fun openFitnessProgressTrackerDetail(metricType: String, date: Timestamp?)

    fun openProgressOverview(date: Timestamp?)
}
