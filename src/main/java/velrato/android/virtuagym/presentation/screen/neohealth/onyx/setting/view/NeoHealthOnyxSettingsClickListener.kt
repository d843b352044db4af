package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.content.Intent
import android.os.Build
import android.view.View
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.dialog.location.RequestLocationEnabledDialog
import velrato.android.virtuagym.presentation.screen.measurement.measure.view.NeoHealthOnyxMeasureActivity

// mIndex selects which settings item this listener handles
class NeoHealthOnyxSettingsClickListener(private val activity: NeoHealthOnyxSettingsActivity, private val mIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 is gender, 1 birthday, 2 height, 3 activity level, and any other index starts a
        // measurement.
        when (mIndex) {
            0 -> {
                val presenter = activity.presenter
                val settings = presenter.state().settings
                // Taps are ignored while settings are still null, so no picker opens before they
                // load.
                if (settings != null) {
                    presenter.view.showGenderPicker(settings.gender)
                }
            }
            1 -> {
                val presenter = activity.presenter
                val settings = presenter.state().settings
                if (settings != null) {
                    presenter.view.showBirthdayPicker(settings.birthday)
                }
            }
            // Height is the only picker opened without reading settings, so it still opens while
            // settings are null.
            2 -> activity.presenter.view.showHeightPicker()
            3 -> {
                val presenter = activity.presenter
                val settings = presenter.state().settings
                if (settings != null) {
                    presenter.view.showActivityLevelPicker(settings.activityLevel)
                }
            }
            else -> {
                // On Android M and later, with Bluetooth off and a technical name present, the
                // location dialog is shown and no measurement starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.bluetoothDeviceScanner.value.isBluetoothEnabled() && activity.neoHealthOnyxSe.hasTechnicalName()) {
                    RequestLocationEnabledDialog(activity).show()
                } else {
                    val presenter = activity.presenter
                    if (presenter.state().settings != null) {
                        // Settings is read again after the null check, so a change between the two
                        // reads would throw here.
                        val settings = presenter.state().settings!!
                        val height = settings.height
                        // A null or zero height counts as missing, as do a weight value of zero or
                        // less and a null birthday.
                        val hasHeight = height != null && height > 0
                        val hasWeight = settings.weight.value > 0
                        val hasBirthday = settings.birthday != null
                        // Measuring needs all of these settings to be filled in
                        if (hasHeight && hasWeight && hasBirthday) {
                            val navigator = presenter.navigator
                            val currentActivity = navigator.activity
                            navigator.startActivity(
                                Intent(currentActivity, NeoHealthOnyxMeasureActivity::class.java),
                                ActivityTransition.PUSH_IN_FROM_RIGHT
                            )
                        } else {
                            presenter.view.showMissingSettingsMessage()
                        }
                    }
                }
            }
        }
    }
}
