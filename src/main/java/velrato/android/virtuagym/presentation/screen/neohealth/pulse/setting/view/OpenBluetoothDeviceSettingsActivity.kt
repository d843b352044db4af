/*
 * Shows the settings screen for one linked Bluetooth heart-rate device and lets the user unlink it
 * or edit their maximum heart rate. The device is chosen by the model passed in the launching
 * intent. onCreate injects dependencies, points the presenter's view back at this activity,
 * matches the model against the presenter's known devices and fills the screen through the View
 * callbacks. Clicks are routed through presenter.view: showProgress opens the unlink prompt and
 * hideProgress opens the max heart rate editor.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.OpenBluetoothDeviceSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.View
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class OpenBluetoothDeviceSettingsActivity : BaseActivity(), View {

    /**
     * These four fields are filled by the injector call in onCreate; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var presenter: OpenBluetoothDeviceSettingsPresenter
    @Inject lateinit var fitnessDialogFactory: FitnessDialogFactory

    companion object {}

    /**
     * This is read from the intent on every access, not cached. The cast to a non-null type means
     * the launching intent must carry a BluetoothDevice.Model under "device_model".
     */
    override val model: BluetoothDevice.Model
        get() = intent.getSerializableExtra("device_model") as BluetoothDevice.Model

    override fun showProgress() {
        // Asks for confirmation first; only OK clears the device's stored settings and closes the
        // screen, while Cancel just closes the dialog.
        val dialog = dialogFactory.createPromptDialog(R.string.warning, R.string.dialog_unlink_device, R.string.dialog_button_ok, R.string.cancel)

        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                // Uses presenter.connectedDevice, which onCreate sets before any click can open
                // this dialog.
                presenter.bluetoothDeviceBondInteractor.clearDeviceSettings(presenter.connectedDevice)
                // presenter.view is this activity, so this runs the overridden finish below,
                // including its slide-out animation.
                presenter.view.finish()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        dialog.show()
    }

    override fun hideProgress() {
        // The same listener object is registered for both callbacks. After OK, the label is reread
        // from userDetails rather than taken from the dialog's own value.
        val dialog = EditMaxHeartRateDialog(fitnessDialogFactory.context)
        val listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.view.setDescription(presenter.userDetails.getMaxHeartRate())
                dialog!!.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog!!.cancel()
            }
        }
        dialog.listener = listener
        dialog.maxHeartRateListener = listener
        dialog.show()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the right-slide exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_settings_open_bluetooth)
        // Must run before any use of presenter or the injected factories.
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // The click body reads presenter.view at click time; that assignment happens a few lines
        // below, before the user can tap.
        findViewById<RelativeLayout>(R.id.device_setting_max_heart_rate_container).setOnClickListener {
            presenter.view.hideProgress()
        }

        val unlinkDeviceButton = findViewById<CardView>(R.id.unlink_device_card)
        unlinkDeviceButton.onClick {
            presenter.view.showProgress()
        }

        // Must come before the setImage, setName, showMessage and setDescription calls at the end,
        // because they go through presenter.view.
        presenter.view = this

        val bluetoothDevices = listOf(
                presenter.garminDevice,
                presenter.polarDevice,
                presenter.myzoneDevice,
                presenter.neoHealthPulse,
                presenter.neoHealthBeat,
                presenter.otherOpenBluetoothDevice)

        // Falls back to the generic device when no known device matches the model
        val activeDevice = bluetoothDevices.find { it.model == model } ?: presenter.otherOpenBluetoothDevice

        // Stored on the presenter so that the unlink dialog and onResume act on this same device.
        presenter.connectedDevice = activeDevice

        presenter.view.setImage(activeDevice.signalStrength)
        presenter.view.setName(presenter.connectedDevice.getDisplayName())
        // showMessage passes batteryLevel to getString, so the value is used as a string resource
        // id; in the same way, setImage uses signalStrength as a drawable id.
        presenter.view.showMessage(presenter.connectedDevice.batteryLevel)
        presenter.view.setDescription(presenter.userDetails.getMaxHeartRate())
    }

    override fun onResume() {
        super.onResume()

        // Sends the device-settings analytics event on each resume, keyed by the model's external
        // origin technical name; it is skipped when the device has no model.
        if (presenter.connectedDevice.model != null) {
            presenter.bluetoothDeviceBondInteractor.sendDeviceSettingsAnalytics(presenter.connectedDevice.model!!.externalOrigin.technicalName)
        }
    }

    override fun setImage(drawableResId: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(drawableResId)
        // Only the generic device's icon is tinted. SRC_ATOP paints the primary color over the
        // drawable's opaque pixels and keeps its transparent ones. The check uses the intent
        // model, not connectedDevice.
        if (model == BluetoothDevice.Model.OTHER_DEVICES) {
            findViewById<ImageView>(R.id.image).setColorFilter(primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun setName(deviceName: String) {
        findViewById<TextView>(R.id.connection_name).text = deviceName
    }

    override fun showMessage(batteryLevel: Int) {
        findViewById<TextView>(R.id.connection_subtitle).text = getString(batteryLevel)
    }

    override fun setDescription(maxHR: Int) {
        // Shows the bare integer, with no unit or formatting.
        findViewById<BrandAwareTextView>(R.id.device_setting_max_heart_rate).text = maxHR.toString()
    }
}
