/*
 * Joins a base address and a page path into one URI and adds the stored access token as a query
 * parameter.
 */
package velrato.android.common.domain.url

import android.content.Context
import android.net.Uri
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Builds the address of a platform web page that opens already logged in: the page's path on the
 * platform (the "dev.base_url" setting, when set, else platform_base_url) carrying the user's
 * access token.
 */
class AutologinUrlGenerator @Inject constructor() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userDetails: UserDetails

    fun generate(path: String): String {
        // An empty dev.base_url counts as unset, so the string resource is used instead.
        val baseUrl = VelratoAppBase.prefs.getString("dev.base_url")?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.platform_base_url)
        // Trimming both sides leaves exactly one slash at the join. A base that ends in / and a
        // path that starts with / still give base/path.
        val builder = Uri.parse(baseUrl.trimEnd('/') + "/" + path.trimStart('/')).buildUpon()
        VelratoAppBase.prefs.getString("profile.authentication_access_token")?.let {
            // appendQueryParameter encodes the token. With no stored token, the address has no
            // access_token parameter.
            builder.appendQueryParameter("access_token", it)
        }
        return builder.build().toString()
    }
}
