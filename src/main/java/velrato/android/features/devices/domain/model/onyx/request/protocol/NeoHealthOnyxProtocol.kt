/*
 * Declares an empty singleton object with no members or state.
 */
package velrato.android.features.devices.domain.model.onyx.request.protocol

object NeoHealthOnyxProtocol
