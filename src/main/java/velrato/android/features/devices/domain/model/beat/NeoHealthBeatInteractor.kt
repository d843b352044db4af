/*
 * Declares an empty class with no constructor parameters or members.
 */
package velrato.android.features.devices.domain.model.beat

class NeoHealthBeatInteractor
