/*
 * Implements the heart-rate navigator by only logging a debug message that the application's
 * module provides none.
 */
package velrato.android.features.heartrate.injection

import velrato.android.features.heartrate.presentation.navigation.IHeartRateNavigator
import velrato.android.logging.Logger

class HeartRateNavigatorMissingProvider : IHeartRateNavigator {
    override fun logMissingProvider() {
        Logger.d("No provides method in application's module for: IHeartRateNavigator")
    }
}
