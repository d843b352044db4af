package com.belnolix.devicelib.base.protocol.entity.hubconfig;

/**
 * Hub configuration request; ProtocolManager picks its frame by this type.
 */
public class GetOrSetWifiWorkingMode {
}
