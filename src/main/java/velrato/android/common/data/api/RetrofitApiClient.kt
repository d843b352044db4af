/*
 * Hands out the platform's Retrofit API interfaces, all built from one monolith Retrofit instance.
 * Nothing is built when the client is constructed: the Retrofit instance is made on the first
 * access to any API, and each interface on its own first access. After that, the same objects are
 * returned.
 */
package velrato.android.common.data.api

import velrato.android.common.domain.api.challenge.ChallengesApi
import velrato.android.common.data.qr.MappingApi
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionApi
import velrato.android.common.domain.api.systemsettings.api.SystemSettingsApi
import velrato.android.features.achievements.domain.api.achievementdefinition.AchievementDefinitionApiClient
import velrato.android.features.achievements.domain.api.achievementinstance.AchievementInstanceApiClient
import velrato.android.features.habits.domain.api.HabitApi
import javax.inject.Inject

/**
 * The Retrofit interfaces of the platform's API, built once from the monolith's Retrofit.
 */
class RetrofitApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    @Inject
    lateinit var microservicesNetworkingFactory: MicroservicesNetworkingFactory

    /**
     * Lazy because the injected factory is set only after construction; by lazy is synchronized by
     * default, so concurrent first calls build the instance once.
     */
    private val monolithRetrofit by lazy { monolithRetrofitFactory.buildRetrofit() }

    /**
     * Each create call runs once, on first access, and the property returns that same instance
     * afterwards.
     */
    val systemSettingsApi: SystemSettingsApi by lazy { monolithRetrofit.create(SystemSettingsApi::class.java) }

    val achievementDefinitionApiClient: AchievementDefinitionApiClient by lazy { monolithRetrofit.create(AchievementDefinitionApiClient::class.java) }

    val achievementInstanceApiClient: AchievementInstanceApiClient by lazy { monolithRetrofit.create(AchievementInstanceApiClient::class.java) }

    val habitApi: HabitApi by lazy { monolithRetrofit.create(HabitApi::class.java) }
    val challengesApi: ChallengesApi by lazy { monolithRetrofit.create(ChallengesApi::class.java) }

    val trainingSessionApi: TrainingSessionApi by lazy { monolithRetrofit.create(TrainingSessionApi::class.java) }

    val mappingApi: MappingApi by lazy { monolithRetrofit.create(MappingApi::class.java) }
}
