/*
 * Declares an empty internal class with no members or constructor parameters.
 */
package velrato.android.features.devices.domain.api.heartrate.auth

internal class HeartRateAuthTokenInteractor
