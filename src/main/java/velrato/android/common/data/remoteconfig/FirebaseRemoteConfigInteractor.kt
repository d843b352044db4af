package velrato.android.common.data.remoteconfig

import javax.inject.Inject

/**
 * The app's access to Firebase Remote Config. The sync task and the workouts card hold one; the
 * first commit calls none of its members.
 */
class FirebaseRemoteConfigInteractor @Inject constructor()
