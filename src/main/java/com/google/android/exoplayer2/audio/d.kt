/*
 * Defines a Runnable that holds one target and a long, and x chooses between forwarding the long
 * to an audio event dispatcher and one step of a timed Wi-Fi connection check. The Wi-Fi step
 * reports success if a connection exists and retries the connection when a different Wi-Fi network
 * is active. Otherwise it asks the interactor to schedule another check with the original start
 * time. After 30 seconds it stops and tells the listener that the connection failed.
 */
package com.google.android.exoplayer2.audio

import android.net.NetworkCapabilities

import velrato.android.logging.Logger
import velrato.android.virtuagym.data.wifi.WifiConnectInteractor

/** Runs one of two posted actions, selected by [x], that take a target and a time value. */
class d(
    @JvmField val Z1: Any?,
    @JvmField val y: Long,
    @JvmField val x: Int
) : Runnable {
    /**
     * Z1 is cast to a non-null type in both branches, so a null target throws when the task runs.
     */
    override fun run() {
        run {
            when (x) {
                0 -> {
                    val dispatcher: AudioRendererEventListener.EventDispatcher =
                        Z1 as AudioRendererEventListener.EventDispatcher
                    val time: Long = y
                    // Case 0 passes the long unchanged to the dispatcher's b.i.
                    dispatcher.b.i(time)
                }
                else -> {
                    // The default branch handles every x other than 0, and here y is the start
                    // time of the whole connection attempt in milliseconds.
                    val interactor: WifiConnectInteractor = Z1 as WifiConnectInteractor
                    val startTime: Long = y
                    Logger.debug(
                        "Wifi : ...",
                        "WIFI"
                    )
                    if (interactor.isConnectedToNetwork()) {
                        interactor.onConnected()
                    } else {
                        // Keep trying for at most 30 seconds after the start time.
                        if (System.currentTimeMillis() <= startTime + 30000) {
                            // Android's WifiInfo.getSSID returns a UTF-8 SSID inside double
                            // quotes, so the target is wrapped in quotes the same way before
                            // comparing.
                            val search = StringBuilder()
                            search.append('"')
                            search.append(interactor.targetSsid)
                            search.append('"')
                            val availableNetworks =
                                interactor.connectivityManager.getAllNetworks()
                            var trying = false
                            // The break stops the loop at the first network with a Wi-Fi
                            // transport, and trying becomes true only when its reported SSID
                            // differs from the quoted target. If no Wi-Fi network is found, or the
                            // SSID matches, another check is scheduled instead.
                            for (network in availableNetworks) {
                                val networkCapabilities = interactor.connectivityManager
                                    .getNetworkCapabilities(network)
                                if (networkCapabilities != null) {
                                    if (networkCapabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_WIFI
                                        )
                                    ) {
                                        val ssid: String? =
                                            interactor.wifiManager.getConnectionInfo().getSSID()
                                        if (ssid != search.toString()) {
                                            Logger.debug(
                                                "Wifi : trying to connect to : $ssid",
                                                "WIFI"
                                            )
                                            trying = true
                                        }
                                        break
                                    }
                                }
                            }
                            if (trying) {
                                Logger.debug(
                                    "Wifi : retry connecting to wifi",
                                    "WIFI"
                                )
                                interactor.connectToWifi()
                            } else {
                                // Passing the original startTime keeps the 30-second window
                                // measured from the first attempt. With startTime 10000, checks
                                // continue while the clock reads up to 40000 inclusive, because
                                // the test above uses <=.
                                interactor.scheduleConnectionCheck(startTime)
                            }
                        } else {
                            Logger.debug(
                                "Wifi : timeout reached",
                                "WIFI"
                            )
                            // Connecting is stopped before the listener is told. If no listener is
                            // set, the only trace of the failure is the log line.
                            interactor.stopConnecting()
                            val failureCallback: WifiConnectInteractor.Listener? = interactor.listener
                            failureCallback?.onConnectionFailed()
                        }
                    }
                }
            }
        }
    }
}
