/*
 * Holds, through field injection, what requests to the platform's services draw on: user details,
 * context, credentials, certificate checks and app information. All of them are set only after
 * construction.
 */
package velrato.android.common.data.api

import android.content.Context
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class MicroservicesNetworkingFactory @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var certificateTransparencyProvider: CertificateTransparencyProvider

    @Inject
    lateinit var appInformationProvider: AppInformationProvider
}
