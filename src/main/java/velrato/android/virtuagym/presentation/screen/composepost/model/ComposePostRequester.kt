/*
 * Builds one PUT request per post, whose path picks group or user by target type and whose JSON
 * body carries the text plus an optional image file name, and runs it through the inherited
 * executeRequest.
 */
package velrato.android.virtuagym.presentation.screen.composepost.model

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.presentation.screen.composepost.view.ComposePostActivity
import javax.inject.Inject

/**
 * Sends a post to a user's wall or to a group.
 */
class ComposePostRequester @Inject constructor() : ApiRequester() {

    /**
     * Posts [text], with the uploaded image's file name when there is one, to the wall of user
     * [targetId] or, for [ComposePostActivity.Type.GROUP], to group [targetId].
     */
    fun sendPost(targetType: ComposePostActivity.Type, targetId: Int, text: String, imageFilename: String?): Single<ApiResponse> =
        executeRequest(object : ApiRequestPut() {
            // E.g. GROUP with id 12 gives group/12/message; OWN_USER and every other type use the
            // user path.
            override fun buildUrl() =
                if (targetType == ComposePostActivity.Type.GROUP) "group/$targetId/message" else "user/$targetId/message"

            override fun getJsonBody(): JSONObject = JSONObject().apply {
                put("message", text)
                // Without an upload the image key is left out of the body.
                if (imageFilename != null) put("image", imageFilename)
            }
        })
}
