package velrato.android.common.domain.model.message

import android.text.Html

/**
 * A message of the stream (a post on a user's or group's wall), its body as the API sends it, HTML
 * markup included.
 */
class Message(private val body: String?) {

    /** The body; with plainText its HTML markup is turned into plain text. */
    fun getBody(plainText: Boolean): String? =
        if (plainText && body != null) Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString() else body
}
