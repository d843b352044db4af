package velrato.android.virtuagym.presentation.screen.settings.profile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.common.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.dialog.physicalcondition.PhysicalConditionDialog
import velrato.android.common.presentation.widget.dialog.unit.DistanceUnitDialog
import velrato.android.common.presentation.widget.dialog.unit.WeightUnitDialog
import velrato.android.common.presentation.widget.userProfile.EditNameDialog
import velrato.android.common.presentation.widget.userProfile.EditUserEmailDialog
import velrato.android.common.presentation.widget.userProfile.EditUsernameDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.settings.profile.presenter.AccountSettingsPresenter
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditNameDialog
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUserEmailDialog
import velrato.android.virtuagym.presentation.widget.dialog.userprofile.FitnessEditUsernameDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_account_settings.*
import javax.inject.Inject

class AccountSettingsActivity : BaseActivity(), GoogleSmartLockView, AccountSettingsPresenter.View {

    companion object

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var editNameDialog: FitnessEditNameDialog
    @Inject
    lateinit var editUsernameDialog: FitnessEditUsernameDialog
    @Inject
    lateinit var editUserEmailDialog: FitnessEditUserEmailDialog
    @Inject
    lateinit var googleSmartLock: GoogleSmartLockPresenter
    @Inject
    lateinit var presenter: AccountSettingsPresenter
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var dateFormatter: DateFormatter

    lateinit var changeUnitLoadingDialog: LoadingDialog

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var userDetails: UserDetails

    override fun disableUnitViews() {
        weight_unit_view.disable()
        distance_unit_view.disable()
    }

    override fun enableUnitViews() {
        weight_unit_view.enable()
        distance_unit_view.enable()
    }

    override fun showError(errorMessage: String) {
        dialogFactory.createMessageDialog(
                title = getString(R.string.error),
                message = errorMessage
        ).show()
    }

    override fun showLoading() {
        // A new dialog is built on every call and replaces the reference, so resetLoading only
        // dismisses the most recent one. Calling resetLoading before any showLoading throws,
        // because the lateinit field is still unset.
        changeUnitLoadingDialog = LoadingDialog(this, getString(R.string.sync_status_syncing))
        changeUnitLoadingDialog.progressColor = accentColor.getColor()
        // Non-cancelable so the user cannot dismiss it while the unit sync runs; only resetLoading
        // closes it.
        changeUnitLoadingDialog.setCancelable(false)
        changeUnitLoadingDialog.show()
    }

    override fun finish() {
        // Always reports RESULT_OK with the launching intent, whatever was or wasn't edited, so
        // the caller can refresh its profile data.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        // Must follow super.finish() so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun hideAccountFields() {
        username_view.gone()
        email_view.gone()
    }

    override fun updateSubtitles() {
        // The login row is only retitled for basic-auth logins; other login types keep the
        // layout's default title and subtitle.
        if (VelratoAppBase.prefs.getAuthType() == VelratoPrefs.LOGIN_TYPE_BASIC_AUTH) {
            account_login_information.setTitle(resources.getString(R.string.settings_logged_in_basicauth))
            // Throws if no email is stored in prefs, here and for email_view below.
            account_login_information.setSubtitle(VelratoAppBase.prefs.getUserEmail()!!)
        }
        username_view.setSubtitle(userDetails.getUsername())
        email_view.setSubtitle(VelratoAppBase.prefs.getUserEmail()!!)
        name_view.setSubtitle(VelratoAppBase.prefs.getString("profile.fullname", ""))
        // Birthday is shown in the app's hyphenated day-month-year display format, matching what
        // DateDialogListener writes.
        val formattedDate = dateFormatter.format(DateFormatter.DateFormat._01_01_1970_HYPHENATED, userDetails.getBirthdate())
        birthday_view.setSubtitle(formattedDate)
        gender_view.setSubtitle(resources.getString(userDetails.getGender().nameResId))
        // Wheelchair use is a yes/no view of the physical condition: only WHEELCHAIR shows "yes",
        // every other condition shows "no".
        val stringResourceForCondition = if (userDetails.getPhysicalCondition() == PhysicalCondition.WHEELCHAIR) {
            R.string.yes
        } else {
            R.string.no
        }
        wheelchair_use_view.setSubtitle(resources.getString(stringResourceForCondition))
        weight_unit_view.setSubtitle(resources.getString(userDetails.getWeightUnit().nameResId))
        distance_unit_view.setSubtitle(resources.getString(userDetails.getDistanceUnit().nameResId))
    }

    override fun updateWeightSubtitle() {
        val weight = userDetails.getWeight()
        val weightSubtitle = "${weight.getFormattedValue()} ${resources.getString(weight.unit.nameResId)}"
        weight_view.setSubtitle(weightSubtitle)
    }

    override fun hideUnitSettings() {
        settings_header_units.gone()
        weight_unit_view.gone()
        distance_unit_view.gone()
    }

    override fun updateHeightSubtitle() {
        height_view.setSubtitle(userDetails.getFormattedHeight())
    }

    override fun setBirthdaySubtitle(birthday: String) {
        birthday_view.setSubtitle(birthday)
    }

    override fun hideNameView() {
        name_view.gone()
    }

    override fun hideGenderView() {
        gender_view.gone()
    }

    override fun hideWeightView() {
        weight_view.gone()
    }

    override fun hideHeightView() {
        height_view.gone()
    }

    override fun resetLoading() {
        changeUnitLoadingDialog.dismiss()
    }

    override fun getNetworkErrorMessage(): String {
        return getString(R.string.error_action_requires_network)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)

        // Injection must run before any injected field is touched, so it comes before
        // updateSubtitles and the click listeners below.
        Injector.obtain(this).inject(this)

        toolbar.setTitle(R.string.account)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarPadding()
        scroll_view.addToolbarScrollElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Fills the subtitles from stored values straight away, before the presenter's refresh
        // completes.
        updateSubtitles()
        scroll_view.applyBottomInsetPadding()

        birthday_view.setOnClickListener {
            DatePickerDialog(this, DateDialogListener(this)).show()
        }
        weight_unit_view.setOnClickListener {
            WeightUnitDialog(this, WeightUnitListener(this)).show()
        }
        name_view.onClick {
            editNameDialog.show(supportFragmentManager, "editName")
            // The listener is assigned after show(); this works because it is only read once the
            // user confirms a change in the dialog.
            editNameDialog.listener = object : EditNameDialog.Listener {
                override fun onNameChanged() {
                    updateSubtitles()
                }
            }
        }
        email_view.onClick {
            editUserEmailDialog.show(supportFragmentManager, "editEmail")
            editUserEmailDialog.listener = object : EditUserEmailDialog.Listener {
                override fun onEmailChanged() {
                    updateSubtitles()
                    // The new email must replace the saved Smart Lock credential, otherwise
                    // autofill would keep offering the old email.
                    val smartLock = googleSmartLock
                    val email = userDetails.getEmail()!!
                    val password = userDetails.getPassword()!!
                    // Replace a stored smart lock credential, or save a new one if there is none
                    smartLock.credential?.let { credential ->
                        Auth.CredentialsApi.delete(smartLock.googleApiClient, credential).setResultCallback {
                            // Saving happens in the delete callback so the new credential is only
                            // stored after the old one is removed.
                            smartLock.saveCredential(email, password)
                        }
                    } ?: smartLock.saveCredential(email, password)
                }
            }
        }
        username_view.setOnClickListener {
            editUsernameDialog.show(supportFragmentManager, "editUsername")
            editUsernameDialog.listener = object : EditUsernameDialog.Listener {
                override fun onUsernameChanged() {
                    updateSubtitles()
                }
            }
        }
        distance_unit_view.setOnClickListener {
            DistanceUnitDialog(this, DistanceUnitListener(this)).show()
        }
        height_view.setOnClickListener {
            UserHeightDialog(this, HeightDialogListener(this)).show()
        }
        weight_view.setOnClickListener {
            navigator.openFitnessProgressLogging("weight", null)
        }
        wheelchair_use_view.setOnClickListener {
            PhysicalConditionDialog(this, PhysicalConditionListener(this)).show()
        }
        // Genders are resolved once at creation, so a club feature change while the screen is open
        // is not reflected in the dialog.
        val genders = GenderRepository(clubFeatures, userDetails).getGenders(false)
        gender_view.setOnClickListener {
            GenderDialog(this, genders, GenderDialogListener(this)).show()
        }
        // Attach and presenter wiring come last so every view and listener exists before the
        // presenter can call back into the view.
        googleSmartLock.attach(this)
        presenter.view = this
        presenter.refresh()
    }

    override fun onPause() {
        super.onPause()
        // Detaching and clearing subscriptions on pause stops callbacks from reaching a paused
        // activity. Nothing re-attaches on resume; that only happens again in onCreate.
        googleSmartLock.detach()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_ACCOUNT)
    }

    override fun onSmartLockDone() {

    }

    override fun onCredentialSaved(credential: Credential) {

    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The weight may have been edited on the screen opened for this request
        if (requestCode == 21) {
            updateWeightSubtitle()
        }
    }
}
