/*
 * Supplies the fixed user agent string that names this app to the API.
 */
package velrato.android.common.data.api

import javax.inject.Inject

/**
 * Tells the API which app calls it.
 */
class AppInformationProvider @Inject constructor() {

    fun getUserAgent(): String = "VelratoAndroid"
}
