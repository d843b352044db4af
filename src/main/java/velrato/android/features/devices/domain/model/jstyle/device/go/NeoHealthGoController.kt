/*
 * Turns connect, packet, clear-queue and disconnect requests into intents for NeoHealthGoService.
 * Each starts from a new intent from the command factory and carries an action string plus any
 * extras the service reads.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.content.Intent
import velrato.android.common.VelratoAppBase
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleDeviceController
import velrato.android.libraries.bluetooth.model.Packet
import javax.inject.Inject

class NeoHealthGoController @Inject constructor() : JStyleDeviceController() {

  @Inject
  lateinit var commandFactory: NeoHealthGoCommandFactory

  override fun createConnectIntent(address: String): Intent {
    val intent = commandFactory.createServiceIntent()
    intent.putExtra("extra_mac_address", address)
    intent.action = "action_connect"
    return intent
  }

  override fun createSchedulePacketIntent(packet: Packet?): Intent {
    val intent = commandFactory.createServiceIntent()
    // The packet must not be null; only its data bytes travel in the intent.
    intent.putExtra("extra_packet", packet!!.data)
    intent.action = "action_schedule_packet"
    return intent
  }

  fun createClearQueueIntent(): Intent {
    return commandFactory.createServiceIntent().setAction("action_clear_queue")
  }

  fun createDisconnectIntent(): Intent {
    return commandFactory.createServiceIntent().setAction("action_disconnect")
  }

  /**
   * Reads the same stored address as NeoHealthGo.technicalName, or an empty string if none is
   * stored.
   */
  override fun getMacAddress(): String {
    return VelratoAppBase.prefs.getString("device.neo_health_go.mac_address", "")
  }
}
