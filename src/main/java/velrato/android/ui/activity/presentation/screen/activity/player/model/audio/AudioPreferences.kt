/*
 * A holder with an injected ResourceRetriever and nothing else, so it can be provided wherever the
 * audio player asks for it.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model.audio

import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The user's audio settings for the activity player. Only what the components inject is here: its
 * readers are in the app's player screens, which are not built yet.
 */
class AudioPreferences @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
}
