/*
 * Fetches system settings from the server and stores the max_activity_sets limit in preferences.
 * sync wraps runSync in a Single. runSync uses runBlocking, so the subscribing thread is held
 * while the suspend API call runs. Afterwards it reports success with 0L, also when an Exception
 * was caught and only logged.
 */
package velrato.android.common.domain.sync.task.systemsettings

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

@StabilityInferred(parameters = 0)
class SystemSettingsSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient



    companion object {
        @JvmStatic
        fun runSync(systemSettingsSyncTask: SystemSettingsSyncTask, singleSubscriber: SingleSubscriber<in Number>) {
            try {
                kotlinx.coroutines.runBlocking {
                    Logger.d("Run System settings sync task")
                    val apiClientSuspendedcoroutine =  systemSettingsSyncTask.retrofitApiClient.systemSettingsApi.getSystemSettings()
                    // Retrofit's body() is null for a non-successful HTTP response, and in that
                    // case nothing is stored.
                    val response = apiClientSuspendedcoroutine.body()

                    response?.let {
                        var max = it.result.max_activity_sets

                        // A missing limit falls back to 5: a null max_activity_sets stores 5,
                        // while a value of 8 stores 8.
                        max = max ?: 5
                        VelratoAppBase.prefs.putInt("max_activity_sets", max)
                    }

                    Logger.d("System settings sync finished")
                }
            } catch (e: Exception) {
                Logger.error("System settings sync task -- FAILED")
            }

            singleSubscriber.onSuccess(0L)
        }
    }

    fun sync(): Single<Number> {
        // Every subscription starts a fresh fetch on the thread that subscribes.
        return Single.create<Number> { singleSubscriber -> runSync(this, singleSubscriber) }
    }

}
