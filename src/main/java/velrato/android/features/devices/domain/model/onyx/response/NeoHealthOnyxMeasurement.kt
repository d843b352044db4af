/*
 * Holds one decoded body-composition reading from a scale as immutable values, pairing each
 * percentage with a mass whose unit follows the reading's weight.
 */
package velrato.android.features.devices.domain.model.onyx.response

import velrato.android.common.data.unit.Weight

class NeoHealthOnyxMeasurement(
        val measuredByModel: ScaleModel,
        val weight: Weight,
        val fatPercentage: Float,
        val fatMass: Weight,
        val leanMass: Weight,
        val boneMassPercentage: Float,
        val boneMass: Weight,
        val waterPercentage: Float,
        val waterMass: Weight,
        val visceralFatRating: Int,
        val basalMetabolicRate: Float,
        val impedance: Int
) {

    /**
     * Only ONYX is set by the shown decoder.
     */
    enum class ScaleModel {
        ONYX,
        ONYX_SE
    }

}
