/*
 * Builds a NeoHealthOnyxMeasurement from a raw scale packet by reading fixed offsets 2 to 15, so
 * the array needs at least 16 bytes. Weight and bone mass switch to imperial when the injected
 * weightUnitSystem is IMPERIAL, and both injected fields must be set before decode runs.
 */
package velrato.android.features.devices.domain.model.onyx.response

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import javax.inject.Inject

class NeoHealthOnyxMeasurementResponseDecoder @Inject constructor() {

    @Inject lateinit var weightUnitSystem: WeightUnitSystem
    @Inject lateinit var weightConverter: WeightConverter

    /**
     * Example: bytes 4 and 5 of 0x03 and 0x20 give 800, so the weight is 80.0 kg.
     */
    fun decode(data: ByteArray): NeoHealthOnyxMeasurement {
        // weight first bytes 4-5,  result(kg) = ((byte4<<8)+(byte5)&0x00FF)/10.0
        val weight: Weight =
            Weight(((data[4].toInt().shl(8)) or (0x00FF and data[5].toInt())).toFloat() / 10f, WeightUnit.KG)

        // Depends on the user's unit ( KG / LBS )
        val weightResult: Weight = if (weightUnitSystem === WeightUnitSystem.IMPERIAL)
            // Fat, lean and water masses reuse this value and its unit, so they come out in pounds
            // along with it.
            weightConverter.toImperial(weight) else weight

        // body fat percentage, byte6-7 result  = ((byte6<<8)+(byte7)&0x00FF)/10.0
        val fatPer =
            ((data[6].toInt().shl(8)) or (0x00FF and data[7].toInt())).toFloat() / 10f
        // With 80.0 kg and 25.0 percent fat this gives 20.0 kg.
        val fatWeight = Weight(weightResult.value * (fatPer / 100), weightResult.unit)

        // lean mass from the remaining percentage
        val leanWeight = Weight(if (fatPer > 0) weightResult.value * (1 - fatPer / 100) else 0f,
            weightResult.unit)

        // bone weight in LB/ KG depends the users selected unit
        val boneWeightTemp: Weight = Weight((data[8].toInt() and 0x00FF) * 0.1f, WeightUnit.KG)
        val boneWeight =  if (weightUnitSystem === WeightUnitSystem.IMPERIAL)
            weightConverter.toImperial(boneWeightTemp) else boneWeightTemp
        // Both masses share one unit, so the ratio does not depend on it: 3.0 kg of bone in 75.0
        // kg gives 4.0 percent.
        val bonePer: Float = ((boneWeight.value / weightResult.value * 100)).toFloat()

        // body humidity in percentage, byte9-10  result = ((byte9<<8)+(byte10)&0x00FF) /10.0
        var muscleWeightPer = ((data[9].toInt().shl(8)) or (0x00FF and data[10].toInt())).toFloat() / 10

        // check user's gender by body scale structure
        val isMale = (data[2].toInt() and 0x80) == 0x80
        // Byte 3 is read unsigned as centimetres, and bit 0x80 of byte 2 marks a male user.
        val height = Height(data[3].toInt() and 0x00FF, HeightUnit.CM)
        // adjust the percentage depending on gender and height
        if (!isMale) {
            // Female factors step down at 165 and 175 cm, so a raw 55.0 at 170 cm becomes 35.75.
            if (height.value < 165f) {
                muscleWeightPer *= 0.72f
            } else if ((height.value >= 165f) && (height.value <= 175f)) {
                muscleWeightPer *= 0.65f
            } else if (height.value > 175f) {
                muscleWeightPer *= 0.6f
            }

        } else if (isMale) {
            // Male thresholds are 178 and 185 cm, with the same three factors.
            if (height.value < 178f) {
                muscleWeightPer *= 0.72f
            } else if (height.value >= 178f && height.value <= 185f) {
                muscleWeightPer *= 0.65f
            } else if (height.value > 185f) {
                muscleWeightPer *= 0.6f
            }
        }
        // This mass uses the height-adjusted percentage, not the raw value from bytes 9 and 10.
        val muscleWeight = Weight(weightResult.value * (muscleWeightPer / 100), weightResult.unit)

        // visceral fat rating, byte 11
        val visData = (data[11].toInt() and 0x00FF)

        // BMR, byte12-13, result = ((byte12<<8)+(byte13&0x00FF)) / 10.0
        val bmr = ((data[12].toInt().shl(8)) or (0x00FF and data[13].toInt())).toFloat() / 10f

        // impedance, (int)byte14-15, result = ((byte14<<8)+(byte15&0x00FF))
        val ohm = (data[15].toInt() and 0xFF) +
            (data[14].toInt() shl 8)

        // The adjusted percentage and its mass fill the water fields, and the model is always
        // ONYX.
        return NeoHealthOnyxMeasurement(
            NeoHealthOnyxMeasurement.ScaleModel.ONYX,
            weightResult,
            fatPer,
            fatWeight,
            leanWeight,
            bonePer,
            boneWeight,
            muscleWeightPer,
            muscleWeight,
            visData,
            bmr,
            ohm
        )
    }
}
