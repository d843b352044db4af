package velrato.android.common.domain.api.userprivacy.jsonmodel

import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * The user's privacy settings; each holds the technical value of who may see that part.
 */
class UserPrivacyJsonModel(
    var visibleName: String,
    var fitProfile: String,
    var postAndFollow: String,
    var progressPictures: String,
    var nutritionUpdatesAwards: String,
    var achievementsChallenges: String,
    var followers: String,
    var activityUpdates: String,
    var leaderboard: String
) : JsonModel
