/*
 * Describes the device to the rest of the app: whether it may be offered, which metric names it
 * syncs, which resources represent it, and the values it keeps in the app's preferences, namely
 * its stored name, MAC address and last sync time.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class NeoHealthGo @Inject constructor() : BluetoothDevice(), ExternalConnection.Syncable,
  ExternalConnection.BodyMetricsTrackable {

  @Inject
  lateinit var clubFeatures: ClubFeatures

  @Inject
  lateinit var packageManager: PackageManager

  @Inject
  lateinit var userDetails: UserDetails

  @Inject
  lateinit var resourceRetriever: ResourceRetriever

  /**
   * Restricted users never get the device, and users who are not club members always do. Club
   * members need the preference flag or a true hasTechnicalName().
   */
  override val isSupported: Boolean get() {
    if (userDetails.isRestrictedUser()) {
      return false
    } else if (!userDetails.isClubMember()) {
      return true
    }
    return VelratoAppBase.prefs.getBoolean("feature.enable_neo_health_go", false) ||
      hasTechnicalName()
  }

  /**
   * These five names are exactly the metrics JStyleServiceCallback writes during a sync.
   */
  override fun getTechnicalNames(): Array<String> {
    return arrayOf("steps",
      "steps_distance",
      "steps_kcal",
      "hours_active",
      "hours_sleep")
  }

  override val signalStrength: Int
    get() = R.drawable.neo_health_go_detail

  /**
   * Yields an empty string until a name has been stored.
   */
  override val storedName: String
    get() = VelratoAppBase.prefs.getString("device.neo_health_go.name", "")

  override val defaultName: String
    get() = resourceRetriever.getString(R.string.neo_health_go_name)

  override val connectionState: Int
    get() = R.drawable.img_neo_health_go_thumb

  override val batteryLevel: Int
    get() = R.string.neo_health_go_subtitle

  override val model: BluetoothDevice.Model
    get() = BluetoothDevice.Model.GO

  /**
   * Both the Bluetooth LE system feature and isSupported must hold.
   */
  override val isAvailable: Boolean get() {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isSupported
  }

  /**
   * Reads the same preference key that NeoHealthGoController.getMacAddress uses.
   */
  override val technicalName: String get() {
    return VelratoAppBase.prefs.getString("device.neo_health_go.mac_address", "")
  }

  override val serialNumber: String get() {
    return resourceRetriever.getString(R.string.neo_health_go_buy_url)
  }

  /**
   * With no sync stored, the default 0 gives a timestamp at epoch millis zero.
   */
  override fun getLastSyncTimestamp(): Timestamp {
    val lastSyncTimestamp = VelratoAppBase.prefs.getLong("device.neo_health_go.last_sync", 0L)
    return Timestamp.fromMillis(lastSyncTimestamp)
  }

  /**
   * Writes the key that getLastSyncTimestamp reads.
   */
  fun setLastSync(timestamp: Timestamp) {
    VelratoAppBase.prefs.putLong("device.neo_health_go.last_sync", timestamp.millis)
  }

  /**
   * Returns a regular expression matching any text that starts with NH-GO.
   */
  override val macAddress: String get() {
    return "^(NH-GO).*"
  }
}
