/*
 * Serves as a Single body that uploads the settings kept in the prefs, converted to JSON.
 */
package velrato.android.common.domain.sync.task.usersettings

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester
import velrato.android.common.domain.model.usersettings.UserSettingsMapper
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper
import javax.inject.Inject

/**
 * Sends the user settings kept in the prefs; gives how many were sent.
 */
class SendUserSettings @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var userSettingsRequester: UserSettingsRequester

    @Inject
    lateinit var userSettingsMapper: UserSettingsMapper

    @Inject
    lateinit var userSettingsPrefsDataMapper: UserSettingsPrefsDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // The settings are read once, when the Single is subscribed, so the count matches exactly
        // what was converted and sent.
        val settings = userSettingsPrefsDataMapper.getUserSettings()
        // The response's content is ignored and the value is the number of settings sent, so 6
        // settings give 6. A failed request reaches the subscriber as its error.
        userSettingsRequester.sendUserSettings(userSettingsMapper.toJson(settings))
            .map<Number> { settings.size }
            .subscribe(subscriber)
    }
}
