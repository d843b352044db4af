/*
 * Drives the Onyx settings screen. attachView must run first: it picks the Onyx or Onyx SE device
 * from the view's model and fills the header. After that, every picked value is written through
 * the model and followed by render. render reloads all settings from the model, keeps them as
 * state and pushes them to the view. Nothing is cached between calls, so the screen always shows
 * what the model returns.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettingsModel
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus
import java.util.Date
import javax.inject.Inject

/**
 * Settings of a linked Onyx or Onyx SE scale: the personal data it measures with, shown after
 * every change, and the unlinking of the scale.
 */
class NeoHealthOnyxSettingsPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Screen side of the presenter; onyxModel tells attachView which device the screen is for.
     */
    interface View {
        val onyxModel: BluetoothDevice.Model

        fun finish()
        fun setName(deviceName: String)
        fun setSubtitle(subtitle: Int)
        fun setImage(image: Int)
        fun showPersonalInformation()
        fun hideMeasureButton()
        fun showMeasureError()
        fun showUnlinkDeviceDialog()

        fun setGender(gender: Gender?)
        fun setHeightText(userHeightFormatted: String)
        fun setActivityLevel(level: NeoHealthOnyxActivityLevel?)
        fun renderSettings(settings: NeoHealthOnyxSettings)
        fun disableGenderField()
        fun disableHeightField()
        fun disableBirthdayField()

        fun showGenderDialog(gender: Gender)
        fun showHeightDialog()
        fun showBirthdayDialog(timestamp: Timestamp?)
        fun showActivityLevelDialog(selectedLevel: NeoHealthOnyxActivityLevel?)
    }

    /** What the screen shows; settings is null until the view is attached. */
    class State(val settings: NeoHealthOnyxSettings?)

    @Inject lateinit var model: NeoHealthOnyxSettingsModel
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var rxBus: NeoHealthSettingsBus

    /** Holds the dialog result subscriptions, made on resume and cleared on pause. */
    val compositeSubscription = CompositeSubscription()

    lateinit var view: View
    /**
     * Set by attachView. The other methods use it, so attachView has to run before them.
     */
    lateinit var bluetoothDevice: BluetoothDevice

    /**
     * Replaced, never mutated, on each render; state() returns the latest snapshot.
     */
    private var state = State(null)

    fun state(): State = state

    fun attachView(view: View) {
        this.view = view
        // Any model other than ONYX_SE gets the plain Onyx.
        bluetoothDevice = if (view.onyxModel == BluetoothDevice.Model.ONYX_SE) neoHealthOnyxSe else neoHealthOnyx
        view.setName(bluetoothDevice.getDisplayName())
        // the Onyx devices keep their subtitle in batteryLevel and their detail art in signalStrength
        view.setSubtitle(bluetoothDevice.batteryLevel)
        view.setImage(bluetoothDevice.signalStrength)
        if (userDetails.isCoach()) {
            view.showPersonalInformation()
        }
        // Measuring looks the scale up by its technical name, so without one the measure button is
        // hidden.
        if (!bluetoothDevice.hasTechnicalName()) {
            view.hideMeasureButton()
        }
        // Renders once, so the fields are filled even before anything is picked.
        render()
    }

    fun onGenderPicked(gender: Gender) {
        // Stored as the gender's initial, which getSettings maps back to a Gender.
        model.setGender(gender)
        render()
    }

    fun onHeightPicked(height: Height) {
        // The height goes into UserDetails, so it also changes the user's own profile height.
        model.setHeight(height)
        render()
    }

    fun onBirthdayPicked(birthday: Date) {
        // The picked Date is stored as its epoch milliseconds.
        model.setBirthday(Timestamp.fromMillis(birthday.time))
        render()
    }

    fun onActivityLevelPicked(activityLevel: NeoHealthOnyxActivityLevel) {
        model.setActivityLevel(activityLevel)
        render()
    }

    private fun render() {
        // Reloaded on each call, so changes made to preferences or UserDetails elsewhere also
        // show.
        val settings = model.getSettings()
        state = State(settings)
        view.setGender(settings.gender)
        // The model always gives centimetres, so 177 shows as "177 cm"; a null height shows "-".
        view.setHeightText(settings.height?.let { "$it ${HeightUnit.CM.name.lowercase()}" } ?: "-")
        view.setActivityLevel(settings.activityLevel)
        view.renderSettings(settings)
    }
}
