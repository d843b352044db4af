/*
 * targetSsid and listener are set from outside before connecting. All checks run on the
 * main-looper handler, and stopConnecting removes whichever are still pending. onConnected stops
 * the checks before telling the listener, so no check runs after success.
 */
package velrato.android.virtuagym.data.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.audio.d
import javax.inject.Inject

/**
 * Joins the Wi-Fi network [targetSsid]. The posted checks (the shared runnables) turn to it: the
 * enable check polls [enableWifiCheckRunnable] until Wi-Fi is on, the connection check (every
 * second, for at most 30 seconds from its start) asks [connectToWifi] again while another network
 * is joined, and ends in [onConnected] or the listener's failure.
 */
class WifiConnectInteractor @Inject constructor(context: Context) {

    interface Listener {
        fun onConnected()
        fun onConnectionFailed()
    }

    /**
     * The application context keeps the managers from holding on to a screen's context.
     */
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val handler = Handler(Looper.getMainLooper())

    /** The network's name, without quotes. */
    var targetSsid: String = ""

    var listener: Listener? = null

    /** The posted Wi-Fi enable check; set by whoever starts it. */
    lateinit var enableWifiCheckRunnable: Runnable

    /**
     * Only the latest posted connection check is remembered, and stopConnecting removes that one.
     */
    private var connectionCheck: Runnable? = null

    /** Joined when the connected network is the target (the platform reports the name in quotes). */
    @Suppress("DEPRECATION")
    fun isConnectedToNetwork(): Boolean = wifiManager.connectionInfo?.ssid == "\"$targetSsid\""

    fun onConnected() {
        stopConnecting()
        listener?.onConnected()
    }

    /** Asks the platform to join the target: its saved configuration, or a new open one. */
    @Suppress("DEPRECATION")
    fun connectToWifi() {
        // Saved configurations hold the name in quotes, for example Gym becomes "Gym", so the
        // comparison and the new configuration use the quoted form.
        val quoted = "\"$targetSsid\""
        val networkId = wifiManager.configuredNetworks?.firstOrNull { it.SSID == quoted }?.networkId
            ?: wifiManager.addNetwork(WifiConfiguration().apply {
                SSID = quoted
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            })
        // -1 means the network could not be added; then nothing changes.
        if (networkId != -1) {
            // Disconnecting, enabling the target with disableOthers set and reconnecting makes the
            // platform drop the current network and join the target.
            wifiManager.disconnect()
            wifiManager.enableNetwork(networkId, true)
            wifiManager.reconnect()
        }
    }

    /** Checks the connection again in a second; [startTime] is when connecting began. */
    fun scheduleConnectionCheck(startTime: Long) {
        // Remembered before posting, so stopConnecting can remove it while it waits.
        val check = d(this, startTime, 1)
        connectionCheck = check
        handler.postDelayed(check, CHECK_INTERVAL_MILLIS)
    }

    fun stopConnecting() {
        connectionCheck?.let { handler.removeCallbacks(it) }
        // enableWifiCheckRunnable may never have been set, and reading an unset lateinit would
        // throw.
        if (::enableWifiCheckRunnable.isInitialized) handler.removeCallbacks(enableWifiCheckRunnable)
        connectionCheck = null
    }

    companion object {
        private const val CHECK_INTERVAL_MILLIS = 1000L
    }
}
