/*
 * Publishes the application instance and two preference stores through static members once
 * onCreate has run. Any static access before that throws, because these fields are lateinit. The
 * login flag and the build's feature switches are read through them.
 */
package velrato.android.common

import android.app.Application
import android.content.Context

import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.prefs.SyncPrefs
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

abstract class VelratoAppBase : Application() {

    override fun onCreate() {
        super.onCreate()

        instance = this

        // Both stores use private preference files, so changing these names makes the app read
        // different, empty files.
        prefs = VelratoPrefs(getSharedPreferences("VirtuaGym.prefs", Context.MODE_PRIVATE))
        syncPrefs = SyncPrefs(getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE))
    }

    val isLoggedIn: Boolean
        get() = prefs.isLoggedIn()

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    open fun getAppName(): String {
        return ""
    }

    companion object {

        private lateinit var instance: VelratoAppBase

        @JvmStatic
        fun getInstance(): VelratoAppBase = instance

        @JvmStatic
        lateinit var prefs: VelratoPrefs
        @JvmStatic
        lateinit var syncPrefs: SyncPrefs

        /** The switches of the running build that its resources set. */
        @JvmStatic
        fun getEnvironment(): Environment = Environment(instance)
    }

    /** The features the build offers, as its resources (bools) switch them on. */
    class Environment(private val context: Context) {

        /**
         * Reads the bool from resources on each call, and getEnvironment builds a new wrapper each
         * time, so nothing is cached.
         */
        fun isSocialEnabled(): Boolean = context.resources.getBoolean(R.bool.social_enabled)
    }
}
