/*
 * Declares an empty class with no members, constructor or behaviour.
 */
package velrato.android.features.devices.domain.model.thirdparty.myzone

class MyzoneDeviceInteractor
