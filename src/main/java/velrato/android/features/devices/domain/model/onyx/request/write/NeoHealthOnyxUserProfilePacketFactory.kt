/*
 * create reads the user from the injected NeoHealthOnyx and the app's weight unit system, and
 * turns them into the packet's five whole numbers, rounding height and weight.
 */
package velrato.android.features.devices.domain.model.onyx.request.write

import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Makes the NeoHealthOnyxUserProfilePacket of the signed-in user, in the user's weight unit.
 */
class NeoHealthOnyxUserProfilePacketFactory @Inject constructor() {

    @Inject lateinit var weightUnitSystem: WeightUnitSystem
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx

    /** Age in years, height in cm, weight, gender (1 male, 0 otherwise) and unit (1 lbs, 0 kg): chosen codes. */
    fun create(): NeoHealthOnyxUserProfilePacket {
        val user = neoHealthOnyx.userDetails
        val born = Calendar.getInstance().apply { timeInMillis = user.birthday.millis }
        val now = Calendar.getInstance()
        // Age is one less while this year's birthday is still ahead. For example, born on day 200
        // of year Y and asked on day 150 of year Y+34 gives 34 - 1 = 33.
        val age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR) - if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) 1 else 0
        // Heights in inches are multiplied by 2.54, so 70 in gives 177.8, rounded to 178 cm.
        val height = user.height.let { if (it.unit == HeightUnit.CM) it.value else it.value * 2.54f }.roundToInt()
        val imperial = weightUnitSystem === WeightUnitSystem.IMPERIAL
        // Weight is rounded as stored, with no unit conversion; for example, 72.6 gives 73.
        return NeoHealthOnyxUserProfilePacket(age, height, user.weight.value.roundToInt(), if (user.gender == Gender.MALE) 1 else 0, if (imperial) 1 else 0)
    }
}
