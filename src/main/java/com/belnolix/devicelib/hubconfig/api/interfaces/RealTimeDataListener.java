/*
 * Nine callbacks without arguments, one for each kind of hub answer, such as the WiFi list, STA
 * info, hub IP and login status; none of them carries data.
 */
package com.belnolix.devicelib.hubconfig.api.interfaces;

/**
 * Answers of the hub to the configuration commands.
 */
public interface RealTimeDataListener {
    void onCommandSent();

    void onWifiSocketInfo();

    void onWifiWorkingMode();

    void onWifiList();

    void onWifiStaInfo();

    void onHubIpInfo();

    void onWifiStatus();

    void onLoginStatus();

    void onWifiConnectResult();
}
