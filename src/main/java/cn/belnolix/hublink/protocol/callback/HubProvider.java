/*
 * Looks up a Hub by its BLE MAC address string.
 */
package cn.belnolix.hublink.protocol.callback;

import cn.belnolix.hublink.protocol.bleset.Hub;

public interface HubProvider {

    Hub findHub(String bleMac);

}
