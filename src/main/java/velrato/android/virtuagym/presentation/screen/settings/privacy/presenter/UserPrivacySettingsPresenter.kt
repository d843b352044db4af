/*
 * Drives the privacy settings screen: it holds the loaded UserPrivacyJsonModel, opens a choice
 * dialog for each setting and applies the user's pick. PresenterCallback fills userPrivacy and the
 * view rows after a load. Each on…Clicked handler then passes the current technical value, the
 * setting and its list of allowed options to showOptionsDialog. The chosen option is written back
 * into userPrivacy and shown in its row. view and userPrivacy are lateinit, so they must be set
 * before any handler runs, or the access throws.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacyRemoteInteractor
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsModel
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsOption
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class UserPrivacySettingsPresenter
@Inject constructor() : ScreenPresenter() {

    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var model: UserPrivacySettingsModel
    @Inject lateinit var remoteInteractor: UserPrivacyRemoteInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    // Set by the screen before any presenter method or callback uses it.
    lateinit var view: View

    var compositeSubscription = CompositeSubscription()

    // Working copy edited in place by every dialog selection, so it holds the user's unsaved
    // choices on top of the loaded values.
    lateinit var userPrivacy: UserPrivacyJsonModel

    interface View {
        fun showLoader()
        fun hideLoader()
        fun showContent()
        fun showEmptyState()
        fun showError(error: String)
        fun showSettingsLoaded()
        fun showSettings()
        fun showPrivacyDetails()
        fun showLoadError()
        fun showSaveSuccess()

        fun showSettingInfo(setting: UserPrivacySettingsOption)
        /**
         * The view reports the user's pick as an index into options, and the presenter maps that
         * index back to a value.
         */
        fun showOptionsDialog(nameResId: Int, options: List<UserPrivacySettingsValueOption>, selectedIndex: Int, onSelected: (Int) -> Unit)
        fun showPrivacyUpdated()

        fun setVisibleNameSetting(option: UserPrivacySettingsValueOption)
        fun setFitProfileSetting(option: UserPrivacySettingsValueOption)
        fun setPostAndFollowSetting(option: UserPrivacySettingsValueOption)
        fun setProgressPicturesSetting(option: UserPrivacySettingsValueOption)
        fun setNutritionUpdatesAwardsSetting(option: UserPrivacySettingsValueOption)
        fun setAchievementsChallengesSetting(option: UserPrivacySettingsValueOption)
        fun setFollowersSetting(option: UserPrivacySettingsValueOption)
        fun setActivityUpdatesSetting(option: UserPrivacySettingsValueOption)
        fun setLeaderboardSetting(option: UserPrivacySettingsValueOption)
    }

    fun onLeaderboardSettingClicked() {
        // Leaderboard, visible name and post-and-follow each use their own option list; the other
        // six settings share model.visibilityOptions.
        showOptionsDialog(userPrivacy.leaderboard, UserPrivacySettingsOption.LEADERBOARD, model.leaderboardOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.leaderboard = option.technicalValue
            view.setLeaderboardSetting(option)
        })
    }

    fun onActivitiesSettingClicked() {
        showOptionsDialog(userPrivacy.activityUpdates, UserPrivacySettingsOption.ACTIVITY_UPDATES, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.activityUpdates = option.technicalValue
            view.setActivityUpdatesSetting(option)
        })
    }

    fun onFollowersSettingClicked() {
        showOptionsDialog(userPrivacy.followers, UserPrivacySettingsOption.FOLLOWERS_AND_FOLLOWING, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.followers = option.technicalValue
            view.setFollowersSetting(option)
        })
    }

    fun onAchievementsChallengesSettingClicked() {
        showOptionsDialog(userPrivacy.achievementsChallenges, UserPrivacySettingsOption.PROGRESS_CHALLENGES, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.achievementsChallenges = option.technicalValue
            view.setAchievementsChallengesSetting(option)
        })
    }

    fun onFitProfileSettingClicked() {
        showOptionsDialog(userPrivacy.fitProfile, UserPrivacySettingsOption.FIT_PROFILE, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.fitProfile = option.technicalValue
            view.setFitProfileSetting(option)
        })
    }

    fun onNutritionUpdatesAwardsSettingClicked() {
        showOptionsDialog(userPrivacy.nutritionUpdatesAwards, UserPrivacySettingsOption.NUTRITION_UPDATES_AWARDS, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.nutritionUpdatesAwards = option.technicalValue
            view.setNutritionUpdatesAwardsSetting(option)
        })
    }

    fun onVisibleNameSettingClicked() {
        showOptionsDialog(userPrivacy.visibleName, UserPrivacySettingsOption.VISIBLE_NAME, model.visibleNameOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.visibleName = option.technicalValue
            view.setVisibleNameSetting(option)
        })
    }

    fun onProgressPictureSettingClicked() {
        showOptionsDialog(userPrivacy.progressPictures, UserPrivacySettingsOption.PROGRESS_PICTURES, model.visibilityOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.progressPictures = option.technicalValue
            view.setProgressPicturesSetting(option)
        })
    }

    fun onPostAndFollowSettingClicked() {
        showOptionsDialog(userPrivacy.postAndFollow, UserPrivacySettingsOption.PROFILE_POST_AND_FOLLOW, model.postAndFollowOptions, { option: UserPrivacySettingsValueOption ->
            userPrivacy.postAndFollow = option.technicalValue
            view.setPostAndFollowSetting(option)
        })
    }

    // The current value is resolved to an option first. If fromTechnicalValue returns null, no
    // dialog opens and nothing changes. Otherwise its position in list becomes the preselected
    // index, and indexOf gives -1 when the option is not in list. For example, with list [A, B, C]
    // and a current value matching B, the selected index is 1.
    fun showOptionsDialog(technicalValue: String, option: UserPrivacySettingsOption, list: List<UserPrivacySettingsValueOption>, onSelected: (UserPrivacySettingsValueOption) -> Unit) {
        val selected = UserPrivacySettingsValueOption.fromTechnicalValue(technicalValue) ?: return

        // The index from the view is looked up in the same list that was passed in, so the dialog
        // must show the options in list order. For example, picking index 2 of [A, B, C] calls
        // onSelected(C), which updates userPrivacy and the matching row.
        view.showOptionsDialog(option.nameResId, list, list.indexOf(selected), { selectedValueIndex ->
            onSelected(list[selectedValueIndex])
        })
    }

    // Reached from PresenterCallback both for a load error and for a null load result, so both
    // cases end on the empty state with a load error shown.
    fun onLoadFailed() {
        view.hideLoader()
        view.showEmptyState()
        view.showLoadError()
    }
}
