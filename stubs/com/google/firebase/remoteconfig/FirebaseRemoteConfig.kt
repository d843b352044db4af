package com.google.firebase.remoteconfig

import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import java.util.concurrent.Executor

/**
 * Stand-in for Firebase Remote Config (not served by any registry): the executor its tasks chain
 * on ([b]) and the cache of the activated configs ([d]). Members keep the names the code calls.
 */
class FirebaseRemoteConfig(val b: Executor, val d: ConfigCacheClient)
