package velrato.android.common.data.api

import javax.inject.Inject

/**
 * Certificate transparency checks; none are made in this build.
 */
class CertificateTransparencyProvider @Inject constructor()
