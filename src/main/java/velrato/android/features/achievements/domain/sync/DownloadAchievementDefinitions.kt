/*
 * An RxJava Single source that fetches achievement definitions, replaces them in the database,
 * records the sync time and emits how many were stored. runBlocking bridges the suspend request,
 * so call blocks the subscribing thread until the download and the write finish.
 */
package velrato.android.features.achievements.domain.sync

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.achievements.domain.api.achievementdefinition.requester.AchievementDefinitionRequester
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper
import javax.inject.Inject

/**
 * Downloads the achievement definitions changed since the last sync and stores them; the sync time
 * is taken before the request, so a change made meanwhile comes with the next sync.
 */
class DownloadAchievementDefinitions @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var achievementDefinitionRequester: AchievementDefinitionRequester

    @Inject
    lateinit var achievementDefinitionDataMapper: AchievementDefinitionDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            val startedAt = Timestamp.now()
            val definitions = runBlocking { achievementDefinitionRequester.get() }
            val count = achievementDefinitionDataMapper.replaceDefinitions(definitions)
            // The time is saved only after replaceDefinitions succeeded. If the request or the
            // write throws, the previous sync time stays.
            CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION, startedAt)
            subscriber.onSuccess(count)
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
