/*
 * Serves as a Single body that fetches the user settings and writes them to the prefs.
 */
package velrato.android.common.domain.sync.task.usersettings

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper
import javax.inject.Inject

/**
 * Downloads the user settings into the prefs; gives how many were stored.
 */
class DownloadUserSettings @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var userSettingsRequester: UserSettingsRequester

    @Inject
    lateinit var userSettingsPrefsDataMapper: UserSettingsPrefsDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // The explicit Number type makes the mapped Single's type match the type the subscriber
        // takes.
        userSettingsRequester.getUserSettings().map<Number> { settings ->
            userSettingsPrefsDataMapper.saveUserSettings(settings)
            // The value is the size of the downloaded settings, counted after the save, so an
            // empty download gives 0. A save that throws turns into the error.
            settings.size
        }.subscribe(subscriber)
    }
}
