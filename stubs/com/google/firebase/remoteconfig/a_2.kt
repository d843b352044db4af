package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer

/**
 * Stand-in for Firebase Remote Config's activation step (not served by any registry), under the
 * name the code calls: once the fetched container of [remoteConfig] is stored as the activated
 * one, activation succeeded exactly when storing did.
 */
class a_2(private val remoteConfig: FirebaseRemoteConfig) : Continuation<ConfigContainer, Task<Boolean>> {

    override fun then(task: Task<ConfigContainer>): Task<Boolean> = Tasks.f(task.p())
}
