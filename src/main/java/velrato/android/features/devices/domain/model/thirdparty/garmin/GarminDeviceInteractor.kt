/*
 * Declares an empty class with no members or constructor parameters.
 */
package velrato.android.features.devices.domain.model.thirdparty.garmin

class GarminDeviceInteractor
