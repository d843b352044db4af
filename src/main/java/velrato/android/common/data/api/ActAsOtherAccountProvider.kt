/*
 * Supplies the networking layer with act-as-another-account settings: the impersonated user id,
 * whether impersonation is on, the test-account club id and the message for blocked actions. Each
 * property is read live on every access from dev settings, string resources or app preferences, so
 * changes there apply without rebuilding the provider.
 */
package velrato.android.common.data.api

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel
import velrato.android.networking.api.auth.IActAsOtherAccountProvider
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActAsOtherAccountProvider @Inject constructor() : IActAsOtherAccountProvider {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var devSettingsModel: DevSettingsModel

    override val actAsUserId: Long
        get() = devSettingsModel.getActAsUserId()?.toLong() ?: 0

    override val errorMessage: String
        get() = resourceRetriever.getString(R.string.apple_test_account_action_unsupported_action)

    override val isActAsOtherAccountEnabled: Boolean
        get() = appleTestAccountClubId > 0 || VelratoAppBase.prefs.getBoolean("dev.act_as_user", false)

    override val appleTestAccountClubId: Long
        get() = VelratoAppBase.prefs.getAppleTestAccountClubId()
}
