package velrato.android.common.domain.url

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Makes links to pages of the platform's website that sign the user in on the way: the platform's
 * autologin page with the user's access token, forwarding to the given path.
 */
class AutologinUrlGenerator @Inject constructor() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userDetails: UserDetails

    fun generate(path: String): String {
        val baseUrl = CommonInjector.getApplicationComponent().getPlatformUrl().getBaseUrl()
        val token = VelratoAppBase.prefs.getString("profile.authentication_access_token") ?: ""
        return "$baseUrl/autologin?user_id=${userDetails.getUserId()}" +
            "&access_token=${URLEncoder.encode(token, "UTF-8")}" +
            "&forward=${URLEncoder.encode(path, "UTF-8")}"
    }
}
