/*
 * Routes the outcome of a privacy request into UserPrivacySettingsPresenter, using a type code
 * fixed when the callback is built. It is an RxJava 1 Action1, so the same class can be passed as
 * a success handler or as an error handler. A load result is stored on the presenter and its nine
 * technical values are pushed to the view as options. Load failures go to the presenter's shared
 * failure handling. Save outcomes only touch the view.
 */
package velrato.android.virtuagym.presentation.screen.settings.privacy.presenter

import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel
import velrato.android.virtuagym.presentation.screen.settings.privacy.model.UserPrivacySettingsValueOption
import rx.functions.Action1

/**
 * Handles the results of the privacy requests:
 * 0 = settings loaded, 1 = loading failed, 2 = settings saved, otherwise saving failed.
 */
class PresenterCallback(private val presenter: UserPrivacySettingsPresenter, private val type : Int) : Action1<Any?> {

    /**
     * The cast of t depends on type alone, so pairing a type with the wrong kind of value throws
     * ClassCastException here.
     */
    override fun call(t: Any?) {
        when (type) {
            0 -> {
                // The nullable cast lets a null result go to the failure branch below instead of
                // crashing.
                val userPrivacy = t as UserPrivacyJsonModel?
                if (userPrivacy != null) {
                    // This is stored before any view update because the presenter's click handlers
                    // read and change this object, and until it is set they throw.
                    presenter.userPrivacy = userPrivacy

                    // fromTechnicalValue can return null for a value it does not recognise; that
                    // one row is then left as it was, while the other eight still update.
                    val visibleNameOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.visibleName)
                    if (visibleNameOption != null) {
                        presenter.view.setVisibleNameSetting(visibleNameOption)
                    }

                    val fitProfileOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.fitProfile)
                    if (fitProfileOption != null) {
                        presenter.view.setFitProfileSetting(fitProfileOption)
                    }

                    val postAndFollowOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.postAndFollow)
                    if (postAndFollowOption != null) {
                        presenter.view.setPostAndFollowSetting(postAndFollowOption)
                    }

                    val progressPicturesOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.progressPictures)
                    if (progressPicturesOption != null) {
                        presenter.view.setProgressPicturesSetting(progressPicturesOption)
                    }

                    val nutritionUpdatesAwardsOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.nutritionUpdatesAwards)
                    if (nutritionUpdatesAwardsOption != null) {
                        presenter.view.setNutritionUpdatesAwardsSetting(nutritionUpdatesAwardsOption)
                    }

                    val achievementsChallengesOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.achievementsChallenges)
                    if (achievementsChallengesOption != null) {
                        presenter.view.setAchievementsChallengesSetting(achievementsChallengesOption)
                    }

                    val followersOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.followers)
                    if (followersOption != null) {
                        presenter.view.setFollowersSetting(followersOption)
                    }

                    val activityUpdatesOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.activityUpdates)
                    if (activityUpdatesOption != null) {
                        presenter.view.setActivityUpdatesSetting(activityUpdatesOption)
                    }

                    val leaderboardOption = UserPrivacySettingsValueOption.fromTechnicalValue(userPrivacy.leaderboard)
                    if (leaderboardOption != null) {
                        presenter.view.setLeaderboardSetting(leaderboardOption)
                    }

                    // The loader is hidden and the loaded state shown only after all nine setters
                    // have run.
                    presenter.view.hideLoader()
                    presenter.view.showSettingsLoaded()
                    presenter.view.showPrivacyDetails()
                } else {
                    presenter.onLoadFailed()
                }
            }
            1 -> {
                // This gives the same screen as a null load result: the loader is hidden, the
                // empty state is shown and a load error is reported.
                presenter.onLoadFailed()
            }
            2 -> {
                presenter.view.hideLoader()
                presenter.view.showSaveSuccess()
            }
            else -> {
                presenter.view.hideLoader()

                // Here t must be a Throwable; a null message becomes "", so showError always gets
                // a non-null string.
                presenter.view.showError((t as Throwable).message ?: "")
            }
        }
    }
}
