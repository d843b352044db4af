package velrato.android.common.domain.vimeothumbnail

import velrato.android.common.data.http.HttpRequester
import javax.inject.Inject

/**
 * Fetches the details (thumbnail among them) of a Vimeo video that a stream item links to, with a
 * plain GET of the video's detail address.
 */
class VimeoMetaDetailRequester @Inject constructor() : HttpRequester()
