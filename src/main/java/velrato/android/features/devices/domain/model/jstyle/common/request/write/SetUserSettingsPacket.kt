/*
 * Builds command 2 with gender, height, weight, age and stride, one byte each, in that order.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.common.domain.model.gender.Gender
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * @param heightInCentimeters In cm
 * @param weightInKilograms In kg
 * @param strideInCentimeters In cm
 */
class SetUserSettingsPacket(gender: Gender, heightInCentimeters: Int, weightInKilograms: Int, age: Int, strideInCentimeters: Int) : RequestPacket() {

    /**
     * toByte keeps only the low 8 bits, so values above 255 wrap (300 becomes 44), and any gender
     * other than FEMALE sends 1.
     */
    val packet = Packet(buildData(
        2.toByte(),
        if (gender == Gender.FEMALE) 0.toByte() else 1.toByte(), // 0 = Female, 1 = Male
        heightInCentimeters.toByte(),
        weightInKilograms.toByte(),
        age.toByte(),
        strideInCentimeters.toByte()
    ))
}
