/*
 * Presenter of the Neo Health Go settings screen. It reads the daily step target from shared
 * preferences. The target, the connect request and the day's activity request are sent only while
 * the band is bonded, each as an Intent started on the controller's service. The bus subscribers
 * in this package reach into its view and dialogFactory, so view must be set before any
 * subscription fires.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import android.content.Context
import android.content.pm.PackageManager
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.jstyle.common.request.read.GetActivityForDayPacket
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetTargetStepsPacket
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import javax.inject.Inject

/**
 * Settings of the linked Neo Health Go: the daily step target and max heart rate it is given, its
 * notification forwarding and its sync. Commands reach the band through the Go service.
 */
class NeoHealthGoSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var device: NeoHealthGo
    @Inject lateinit var controller: NeoHealthGoController
    @Inject lateinit var rxBus: NeoHealthGoServiceBus
    @Inject lateinit var notificationSettings: NeoHealthGoReminderSettingsInteractor
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var packageManager: PackageManager
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var context: Context
    @Inject lateinit var dialogFactory: DialogFactory

    lateinit var view: View

    /** Cleared when the screen pauses, so bus events only reach a resumed screen. */
    val subscriptions = CompositeSubscription()

    /**
     * Read fresh on each access; 0, the default, means no target was ever stored.
     */
    val dailyTarget: Int
        get() = VelratoAppBase.prefs.getInt(PREFERENCE_DAILY_TARGET, 0)

    fun showDailyTarget() {
        // For example, a stored 8000 shows "8000" and an unset target shows "-".
        view.showDailyTarget(if (dailyTarget > 0) dailyTarget.toString() else "-")
    }

    fun sendDailyTarget() {
        // Nothing is sent for an unset target or an unbonded band, so this can be called at any
        // time.
        if (dailyTarget > 0 && device.isBonded()) {
            context.startService(controller.createSchedulePacketIntent(SetTargetStepsPacket(dailyTarget).packet))
        }
    }

    fun sendMaxHeartRate() {
        // Only hands the user's max heart rate to the view; nothing is started on the service
        // here.
        view.setMaxHeartRate(userDetails.maxHeartRate)
    }

    /** Only a linked band can be synced; the button takes the accent colour then. */
    fun setUpSyncButton() {
        if (device.isBonded()) {
            view.colorSyncButton()
        } else {
            // A band that is no longer bonded loses the button; PresenterSubscriber re-runs this
            // after a sync.
            view.hideSyncNowButton()
        }
    }

    fun sync() {
        if (device.isBonded()) {
            // Started first, so the connect request reaches the service ahead of the packet
            // request.
            context.startService(controller.createConnectIntent(device.technicalName))
            // Today's totals (day 0); the band's answer ends the sync.
            context.startService(controller.createSchedulePacketIntent(GetActivityForDayPacket(0).packet))
        }
    }

    companion object {
        private const val PREFERENCE_DAILY_TARGET = "device.neo_health_go.daily_target"
    }
}
