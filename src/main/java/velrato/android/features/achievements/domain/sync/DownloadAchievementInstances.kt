/*
 * An RxJava Single source that fetches the user's achievement instances, replaces the stored ones
 * and emits the count the data mapper returns. It records no sync time, and runBlocking holds the
 * subscribing thread during the request.
 */
package velrato.android.features.achievements.domain.sync

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.features.achievements.domain.api.achievementinstance.requester.AchievementInstanceRequester
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper
import javax.inject.Inject

/**
 * Downloads the user's achievement instances and stores them.
 */
class DownloadAchievementInstances @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var achievementInstanceRequester: AchievementInstanceRequester

    @Inject
    lateinit var achievementInstanceDataMapper: AchievementInstanceDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            val instances = runBlocking { achievementInstanceRequester.get() }
            subscriber.onSuccess(achievementInstanceDataMapper.replaceInstances(instances))
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
