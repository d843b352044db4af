/*
 * Declares a subclass of JP1304 that adds no members and inherits everything unchanged.
 */
package velrato.android.features.devices.domain.model.jstyle.common.protocol

class JA1638 : JP1304()
