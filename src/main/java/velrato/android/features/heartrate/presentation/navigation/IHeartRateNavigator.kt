package velrato.android.features.heartrate.presentation.navigation

/**
 * The heart rate feature's navigation, provided by the app's navigator.
 */
interface IHeartRateNavigator {

    /** Tells that the app binds no navigator for the feature; a bound navigator has nothing to tell. */
    fun logMissingProvider() {}
}
