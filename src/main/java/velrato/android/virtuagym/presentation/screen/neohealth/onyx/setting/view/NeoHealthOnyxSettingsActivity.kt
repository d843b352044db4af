/*
 * Shows and edits the personal settings (gender, birthday, height, activity level) kept for a
 * paired Bluetooth device of the model passed in the launching intent, and acts as the view its
 * presenter drives. The presenter fills and locks fields through the set, disable and show methods
 * here. Each edit dialog publishes its chosen value on a NeoHealthSettingsBus subject instead of
 * calling the presenter directly. onResume subscribes presenter callbacks to those subjects and
 * onPause clears them, so edits reach the presenter only while the screen is resumed. onCreate
 * must inject dependencies before touching any injected field, and it attaches the presenter last.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingsPresenterCallback
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar
import javax.inject.Inject

class NeoHealthOnyxSettingsActivity : BaseActivity(), NeoHealthOnyxSettingsPresenter.View {

    /**
     * Built on first access and tied to this activity's lifecycle.
     */
    val bluetoothDeviceScanner: BluetoothDeviceScanner by lazy {
        BluetoothDeviceScanner(this, lifecycle)
    }

    /**
     * These lateinit fields are filled by the inject call in onCreate; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @field:Inject lateinit var dateFormatter: DateFormatter
    @field:Inject lateinit var dialogFactory: DialogFactory

    @field:Inject lateinit var userDetails : UserDetails

    @field:Inject lateinit var clubFeatures: ClubFeatures

    @field:Inject lateinit var bluetoothDeviceSe: NeoHealthOnyxSe
    @field:Inject lateinit var presenter: NeoHealthOnyxSettingsPresenter
    @field:Inject lateinit var accentColor : AccentColor

    override fun showMeasureError() {
        dialogFactory.createMessageDialog(resources.getString(R.string.measure_error_fitness_app)).show()
    }

    /**
     * Making the container unclickable stops its click listener from firing, and greying both
     * texts replaces the accent colour onCreate set, because the presenter is attached only after
     * that colour is applied.
     */
    override fun disableHeightField() {
        findViewById<RelativeLayout>(R.id.device_setting_height_container).isClickable = false
        findViewById<TextView>(R.id.device_setting_height_label).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
        findViewById<TextView>(R.id.device_setting_height).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
    }

    /**
     * Hides the personal information card and shows the coach info card in its place.
     */
    override fun showPersonalInformation() {
        findViewById<CardView>(R.id.personal_information_card).gone()
        findViewById<CardView>(R.id.neo_health_onyx_coach_info_card).show()
    }

    override fun disableBirthdayField() {
        findViewById<RelativeLayout>(R.id.device_setting_birthday_container).isClickable = false
        findViewById<TextView>(R.id.device_setting_birthday_label).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
        findViewById<TextView>(R.id.device_setting_birthday).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
    }

    /**
     * Read from the intent on every access. createIntent stores it under the same key, and a
     * launch without that extra makes the cast fail.
     */
    override val onyxModel: BluetoothDevice.Model
        get() = intent.getSerializableExtra("onyx_model") as BluetoothDevice.Model

    /**
     * On OK this clears the stored settings of the presenter's device and then closes this screen
     * through the presenter's view reference; Cancel only dismisses the dialog.
     */
    override fun showUnlinkDeviceDialog() {
        dialogFactory.createPromptDialog(
            R.string.warning, R.string.dialog_unlink_device,
            R.string.dialog_button_ok, R.string.cancel
        ).apply {
            listener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    dialog?.dismiss()

                    presenter.bluetoothDeviceBondInteractor.clearDeviceSettings(presenter.bluetoothDevice)

                    presenter.view.finish()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            }
            show()
        }
    }

    /**
     * A null level shows "-" instead of a resource string.
     */
    override fun setActivityLevel(level: NeoHealthOnyxActivityLevel?) {
        val levelName: String = level?.let {
            resources.getString(it.activityLevelResId)
        } ?: "-"
        findViewById<TextView>(R.id.device_setting_activity_level).text = levelName
    }

    override fun disableGenderField() {
        findViewById<RelativeLayout>(R.id.device_setting_gender_container).isClickable = false
        findViewById<TextView>(R.id.device_setting_gender_label).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
        findViewById<TextView>(R.id.device_setting_gender).setTextColor(
            ContextCompat.getColor(this, R.color.fg_text_secondary)
        )
    }

    /**
     * The slide-out animation runs on every finish, including the one after unlinking.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.push_in_from_background_right,
            R.anim.push_out_to_right
        )
    }

    /**
     * The entered height is not handed to the presenter here: it is pushed onto the height
     * subject, and the callback subscribed in onResume receives it.
     */
    override fun showHeightDialog() {
        val userHeightDialog = UserHeightDialog(this)

        userHeightDialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val userHeightDialog = dialog as UserHeightDialog
                val userHeight = userHeightDialog.getHeight()
                presenter.rxBus
                NeoHealthSettingsBus.onEditHeightOkClickedObservable.onNext(userHeight)
                userHeightDialog.dismiss()
            }
            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        userHeightDialog.show()
    }

    /**
     * Order matters: the layout must be set before any findViewById, and injection must happen
     * before dialogFactory, accentColor, clubFeatures or presenter are used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_settings_neo_health_onyx)
        Injector.obtain(this).inject(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        displayBackArrow(findViewById(R.id.toolbar))
        findViewById<BrandAwareToolbar>(R.id.toolbar).applyStatusBarPadding()
        findViewById<NestedScrollView>(R.id.scroll_view).addToolbarScrollElevation(findViewById<BrandAwareToolbar>(R.id.toolbar))

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Each clickable row gets its own integer, 0 to 4, passed to the shared click listener
        // class together with this activity.
        findViewById<RelativeLayout>(R.id.device_setting_gender_container).setOnClickListener(
            NeoHealthOnyxSettingsClickListener(this, 0)
        )

        findViewById<RelativeLayout>(R.id.device_setting_birthday_container).setOnClickListener(
            NeoHealthOnyxSettingsClickListener(this, 1)
        )

        findViewById<RelativeLayout>(R.id.device_setting_height_container).setOnClickListener(
            NeoHealthOnyxSettingsClickListener(this, 2)
        )

        findViewById<RelativeLayout>(R.id.device_setting_activity_level_container).setOnClickListener(
            NeoHealthOnyxSettingsClickListener(this, 3)
        )

        findViewById<BrandAwareRoundedButton>(R.id.device_measure_now).setOnClickListener(
            NeoHealthOnyxSettingsClickListener(this, 4)
        )

        // Goes through the presenter's view reference, which after attachView is this activity.
        findViewById<CardView>(R.id.unlink_device_card).setOnClick {
            presenter.view.showUnlinkDeviceDialog()
        }

        // Resolved once, and this local hides the injected field for the rest of onCreate.
        val accentColor = accentColor.getColor()


        findViewById<TextView>(R.id.device_setting_gender).setTextColor(accentColor)
        findViewById<TextView>(R.id.device_setting_birthday).setTextColor(accentColor)
        findViewById<TextView>(R.id.device_setting_height).setTextColor(accentColor)
        findViewById<TextView>(R.id.device_setting_activity_level).setTextColor(accentColor)

        // Without the progress tracker feature the measure button stays visible but disabled;
        // hideMeasureButton removes it entirely.
        if (!clubFeatures.hasProgressTracker) {
            findViewById<BrandAwareRoundedButton>(R.id.device_measure_now).disable()
        }

        // Attached after listeners and colours are in place, so anything the presenter sets or
        // disables on attach is not overwritten afterwards.
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Dropping all bus subscriptions here keeps the next onResume from stacking a second set
        // of callbacks on each subject.
        presenter.compositeSubscription.clear()
    }

    /**
     * The callback integers (height 0, gender 1, activity level 2, birthday 3) are a separate
     * numbering from the click listener indices in onCreate.
     */
    override fun onResume() {
        super.onResume()
        presenter.apply {
            compositeSubscription.add(
                rxBus.subscribe(NeoHealthSettingsBus.onEditGenderOkClickedObservable, NeoHealthOnyxSettingsPresenterCallback(this, 1))
            )
            compositeSubscription.add(
                rxBus.subscribe(NeoHealthSettingsBus.onEditHeightOkClickedObservable, NeoHealthOnyxSettingsPresenterCallback(this, 0))
            )
            compositeSubscription.add(
                rxBus.subscribe(NeoHealthSettingsBus.onEditBirthdayOkClickedObservable, NeoHealthOnyxSettingsPresenterCallback(this, 3))
            )
            compositeSubscription.add(
                rxBus.subscribe(NeoHealthSettingsBus.onEditActivityLevelOkClickedObservable, NeoHealthOnyxSettingsPresenterCallback(this, 2))
            )
            // Analytics are sent on every resume, and the non-null assertion throws if the
            // presenter's device has no model.
            bluetoothDeviceBondInteractor.sendDeviceSettingsAnalytics(bluetoothDevice.model!!.externalOrigin.technicalName)
        }
    }

    /**
     * A null gender shows "-".
     */
    override fun setGender(gender: Gender?) {
        val genderName: String = gender?.let {
            resources.getString(gender.nameResId)
        } ?: "-"

        findViewById<TextView>(R.id.device_setting_gender).text = genderName
    }

    /**
     * The picked date travels as a Date on the birthday subject, and the presenter callback
     * handles it.
     */
    override fun showBirthdayDialog(timestamp: Timestamp?) {
        with(DatePickerDialog(this, object : OkCancelDialog.Listener{
            override fun onOkClicked(dialog: Dialog?) {
                val selectedDate = (dialog as DatePickerDialog).calendar.time
                presenter.rxBus
                NeoHealthSettingsBus.onEditBirthdayOkClickedObservable.onNext(selectedDate)
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        })) {
            // With no stored birthday the picker opens on 1 January 1980, since Calendar fields 1,
            // 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH. Otherwise it opens on the
            // stored timestamp.
            val calendar =
                if (timestamp == null) Calendar.getInstance().apply { set(1, 1980); set(2, 0); set(5, 1) } else
                    timestamp.toCalendar(timestamp)
            this.calendar = calendar
            // The picker highlights in the brand accent colour, like the field values set in
            // onCreate.
            highlightColor = accentColor.getColor()
            useHighlightColor = true
            show()
        }
    }

    /**
     * The current level, which may be null, is preselected. Picking publishes the level on the
     * activity level subject, and this listener makes no dismiss call of its own.
     */
    override fun showActivityLevelDialog(selectedLevel: NeoHealthOnyxActivityLevel?) {
        NeoHealthOnyxActivityLevelDialog(this, object : NeoHealthOnyxActivityLevelDialog.OnActivityLevelPickedListener {
            override fun onActivityLevelPicked(activityLevel: NeoHealthOnyxActivityLevel) {
                presenter.rxBus
                NeoHealthSettingsBus.onEditActivityLevelOkClickedObservable.onNext(activityLevel)
            }
        }).apply {
            this.selectedLevel = selectedLevel
            show()
        }
    }

    /**
     * Only the birthday row is rendered from settings. A present birthday becomes the formatted
     * date followed by the age in brackets, for example "<date> (42)", and a missing one becomes
     * "-".
     */
    override fun renderSettings(settings: NeoHealthOnyxSettings) {
        val birthdayText = settings.birthday?.let {
            dateFormatter.format(DateFormatter.DateFormat._1_01_1970_HYPHENATED, it) + " (" + settings.age + ")"
        }?: "-"

        findViewById<TextView>(R.id.device_setting_birthday).text = birthdayText
    }

    /**
     * The choices come from GenderRepository built from the club features and user details, and
     * the current gender is passed in as the initial value.
     */
    override fun showGenderDialog(gender: Gender) {
        GenderDialog(
            this,
            gender,
            GenderRepository(clubFeatures, userDetails).getGenders(false).toList(),
            object : GenderDialog.GenderSelectedListener {
                // The chosen gender is published on the gender subject, and the presenter callback
                // subscribed in onResume applies it.
                override fun onGenderSelected(gender: Gender) {
                    presenter.rxBus
                    NeoHealthSettingsBus.onEditGenderOkClickedObservable.onNext(gender)
                }
            }
        ).show()
    }

    /**
     * The presenter passes the height already formatted, so no unit handling happens here.
     */
    override fun setHeightText(userHeightFormatted: String) {
        findViewById<TextView>(R.id.device_setting_height).text = userHeightFormatted
    }

    /**
     * Unlike disable() in onCreate, gone() removes the button from the layout.
     */
    override fun hideMeasureButton() {
        findViewById<BrandAwareRoundedButton>(R.id.device_measure_now).gone()
    }

    /**
     * Takes a string resource id, not text.
     */
    override fun setSubtitle(subtitle: Int) {
        findViewById<TextView>(R.id.connection_subtitle).text = getString(subtitle)
    }

    override fun setName(deviceName: String) {
        findViewById<TextView>(R.id.connection_name).text = deviceName
    }

    /**
     * Takes a drawable resource id for the device picture.
     */
    override fun setImage(image: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(image)
    }

    /**
     * Builds the launch intent. The "onyx_model" key must stay identical to the one onyxModel
     * reads.
     */
    companion object {
        fun createIntent(context: Context, onyxModel: BluetoothDevice.Model): Intent =
            Intent(
                context,
                NeoHealthOnyxSettingsActivity::class.java
            ).apply {
                putExtra("onyx_model", onyxModel)
            }
    }
}
