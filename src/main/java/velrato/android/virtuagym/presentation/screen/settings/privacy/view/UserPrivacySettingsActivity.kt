/*
 * Builds one row per UserPrivacySettingsOption, keeps the rows by option, and lets the presenter
 * fill their values through the set*Setting callbacks. The activity starts both requests itself,
 * through presenter.remoteInteractor, and adds their subscriptions to the presenter's
 * compositeSubscription. Results go to PresenterCallback, which drives the show* methods. A tap
 * goes to the presenter, which calls showOptionsDialog. Picking a value runs its onSelected and
 * then save, which sends presenter.userPrivacy whole.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import rx.functions.Action1
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.compose.bottomsheet.InformationBottomSheet
import velrato.android.compose.components.NetworkRequiredDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.presenter.PresenterCallback
import velrato.android.virtuagym.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The privacy settings (from the settings screen): a row per setting with its value; a tap offers
 * the setting's choices and the pick is sent to the server at once, the info icon explains the
 * setting in a bottom sheet. The rows show once the settings are loaded from the server; offline the screen asks for a
 * connection first (NetworkRequiredDialog: retry, or leave).
 */
class UserPrivacySettingsActivity : BaseActivity(), UserPrivacySettingsPresenter.View {

    /**
     * Injected in onCreate before presenter.view is set.
     */
    @Inject
    lateinit var presenter: UserPrivacySettingsPresenter

    /**
     * Used only for the privacy statement link.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Filled once in onCreate with one entry per option. setValue finds rows here instead of by
     * view id.
     */
    private val rows = HashMap<UserPrivacySettingsOption, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_privacy_settings)
        // Must come before presenter.view is set and before load reaches the presenter.
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.settings_privacy)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Set before load so the request's callbacks can reach this activity.
        presenter.view = this
        val settings = findViewById<LinearLayout>(R.id.privacy_settings)
        // Rows appear in enum declaration order.
        UserPrivacySettingsOption.values().forEach { option ->
            val row = settings.inflate(R.layout.view_holder_privacy_setting, false)
            row.findViewById<TextView>(R.id.privacy_setting_name).setText(option.nameResId)
            row.setOnClickListener { onSettingClicked(option) }
            row.findViewById<View>(R.id.privacy_setting_info).setOnClickListener { showSettingInfo(option) }
            settings.addView(row)
            rows[option] = row
        }
        findViewById<View>(R.id.privacy_statement).setOnClickListener { navigator.openPrivacyStatement() }
        // Starts the first load. It may instead show the offline dialog.
        load()
    }

    override fun onDestroy() {
        // Unsubscribes any pending load or save, so no callback touches a destroyed activity. The
        // subscription stays usable after clear.
        presenter.compositeSubscription.clear()
        super.onDestroy()
    }

    private fun load() {
        // While offline, no request is made. The dialog asks for a connection first.
        if (!presenter.networkDetector.isConnected()) {
            val dialogHost = findViewById<ComposeView>(R.id.privacy_compose)
            dialogHost.setContent {
                // Retry clears the dialog's content, which removes it, and calls load again. If
                // still offline, that shows the dialog once more. Dismissing closes the screen.
                NetworkRequiredDialog(onConfirmAction = {
                    dialogHost.setContent {}
                    load()
                }, onDismissAction = { finish() })
            }
            // Skips the loader and the request.
            return
        }
        showLoader()
        // rx.Single subscribe takes a success action that receives the parsed model and an error
        // action that receives the Throwable.
        presenter.compositeSubscription.add(presenter.remoteInteractor.getUserPrivacy().applySchedulers()
            .subscribe(PresenterCallback(presenter, 0), Action1 { PresenterCallback(presenter, 1).call(it) }))
    }

    private fun onSettingClicked(option: UserPrivacySettingsOption) {
        // A new option needs a branch here and a matching set*Setting method.
        when (option) {
            UserPrivacySettingsOption.VISIBLE_NAME -> presenter.onVisibleNameSettingClicked()
            UserPrivacySettingsOption.FIT_PROFILE -> presenter.onFitProfileSettingClicked()
            UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW -> presenter.onPostAndFollowSettingClicked()
            UserPrivacySettingsOption.PROGRESS_PICTURES -> presenter.onProgressPictureSettingClicked()
            UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS -> presenter.onNutritionUpdatesAwardsSettingClicked()
            UserPrivacySettingsOption.PROGRESS_CHALLENGES -> presenter.onAchievementsChallengesSettingClicked()
            UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING -> presenter.onFollowersSettingClicked()
            UserPrivacySettingsOption.ACTIVITY_UPDATES -> presenter.onActivitiesSettingClicked()
            UserPrivacySettingsOption.LEADERBOARD -> presenter.onLeaderboardSettingClicked()
        }
    }

    private fun save() {
        showLoader()
        // Sends the presenter's current model, including whatever the last onSelected changed.
        presenter.compositeSubscription.add(presenter.remoteInteractor.saveUserPrivacy(presenter.userPrivacy).applySchedulers()
            .subscribe(PresenterCallback(presenter, 2), Action1 { PresenterCallback(presenter, 3).call(it) }))
    }

    private fun setValue(option: UserPrivacySettingsOption, value: UserPrivacySettingsValueOption) {
        // Safe calls do nothing for an option with no row.
        rows[option]?.findViewById<TextView>(R.id.privacy_setting_value)?.setText(value.nameResId)
    }

    override fun showLoader() = findViewById<View>(R.id.privacy_loader).show()

    override fun hideLoader() = findViewById<View>(R.id.privacy_loader).gone()

    override fun showContent() = findViewById<View>(R.id.privacy_content).show()

    /**
     * Hides the content as well, so the empty view and the settings never show together.
     */
    override fun showEmptyState() {
        findViewById<View>(R.id.privacy_content).gone()
        findViewById<View>(R.id.privacy_empty).show()
    }

    override fun showError(error: String) {
        hideLoader()
        // An empty message falls back to the generic save-error text.
        Toast.makeText(this, error.ifEmpty { getString(R.string.privacy_save_error) }, Toast.LENGTH_LONG).show()
    }

    override fun showSettingsLoaded() {
        // Hides the empty view before the content shows, so a reload after an empty state leaves
        // only the settings.
        findViewById<View>(R.id.privacy_empty).gone()
        showSettings()
    }

    override fun showSettings() = showContent()

    override fun showPrivacyDetails() = findViewById<View>(R.id.privacy_statement).show()

    override fun showLoadError() = Toast.makeText(this, R.string.privacy_load_error, Toast.LENGTH_LONG).show()

    /**
     * Hides the loader first, then confirms with a short toast.
     */
    override fun showSaveSuccess() {
        hideLoader()
        showPrivacyUpdated()
    }

    override fun showSettingInfo(setting: UserPrivacySettingsOption) {
        // Each tap builds a new sheet that explains the setting, under its own name.
        val sheet = BottomSheetDialog(this)
        sheet.setContentView(ComposeView(this).apply {
            // Full width and wrapped height let the sheet size itself to the Compose content.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setContent { InformationBottomSheet(setting.nameResId, R.drawable.vod_info_icon) }
        })
        sheet.show()
    }

    override fun showOptionsDialog(nameResId: Int, options: List<UserPrivacySettingsValueOption>, selectedIndex: Int, onSelected: (Int) -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(nameResId)
            .setSingleChoiceItems(Array<CharSequence>(options.size) { getString(options[it].nameResId) }, selectedIndex) { dialog, which ->
                dialog.dismiss()
                // The dialog is dismissed first. onSelected then gets the picked position, before
                // the save.
                onSelected(which)
                // Every pick is saved at once, even when the current value is picked again.
                save()
            }
            .show()
    }

    override fun showPrivacyUpdated() = Toast.makeText(this, R.string.privacy_saved, Toast.LENGTH_SHORT).show()

    /**
     * Each setter maps one callback to its row. setValue only changes the shown text.
     */
    override fun setVisibleNameSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.VISIBLE_NAME, option)

    override fun setFitProfileSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.FIT_PROFILE, option)

    override fun setPostAndFollowSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW, option)

    override fun setProgressPicturesSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.PROGRESS_PICTURES, option)

    override fun setNutritionUpdatesAwardsSetting(option: UserPrivacySettingsValueOption) =
        setValue(UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS, option)

    override fun setAchievementsChallengesSetting(option: UserPrivacySettingsValueOption) =
        setValue(UserPrivacySettingsOption.PROGRESS_CHALLENGES, option)

    override fun setFollowersSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING, option)

    override fun setActivityUpdatesSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.ACTIVITY_UPDATES, option)

    override fun setLeaderboardSetting(option: UserPrivacySettingsValueOption) = setValue(UserPrivacySettingsOption.LEADERBOARD, option)
}
