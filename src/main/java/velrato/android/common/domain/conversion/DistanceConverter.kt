/*
 * Divides by the kilometres in one mile; for example, 10 km give about 6.21 miles.
 */
package velrato.android.common.domain.conversion

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class DistanceConverter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    fun kmToMiles(km: Float): Float = km / KILOMETERS_PER_MILE

    companion object {
        private const val KILOMETERS_PER_MILE = 1.609344f
    }
}
