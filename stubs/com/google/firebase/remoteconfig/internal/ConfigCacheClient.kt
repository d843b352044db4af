package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config's cache of one set of configs (not served by any registry),
 * held in memory. [c] is the name the code calls to store a container.
 */
class ConfigCacheClient {

    private var container: ConfigContainer? = null

    /** Stores [configContainer] and gives the finished task holding it. */
    fun c(configContainer: ConfigContainer): Task<ConfigContainer> {
        container = configContainer
        // Done at once; Remote Config's cache finishes only after writing its file.
        return Tasks.f(configContainer)
    }
}
