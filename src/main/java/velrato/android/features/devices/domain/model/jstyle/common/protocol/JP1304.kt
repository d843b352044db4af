/*
 * Declares an open subclass of JStyleProtocol with an empty companion and no members of its own.
 */
package velrato.android.features.devices.domain.model.jstyle.common.protocol

open class JP1304 : JStyleProtocol() {

    companion object
}
