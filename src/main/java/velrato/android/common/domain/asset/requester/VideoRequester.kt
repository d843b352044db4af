/*
 * Holds an injected VideoClient and Context; both lateinit fields throw if read before injection.
 */
package velrato.android.common.domain.asset.requester

import android.content.Context
import velrato.android.common.domain.asset.VideoClient
import javax.inject.Inject

class VideoRequester @Inject constructor() {

    @Inject
    lateinit var videoClient: VideoClient

    @Inject
    lateinit var context: Context
}
