/*
 * Holds the weight converter and the BmiInfo result type for body mass index values.
 */
package velrato.android.features.progress.domain.bmi

import velrato.android.common.domain.conversion.WeightConverter
import javax.inject.Inject

/**
 * The body mass index of a measurement; its weight is brought to kilograms with weightConverter.
 */
class BmiInteractor @Inject constructor() {

    /**
     * Set by injection after construction; reading it before then throws.
     */
    @Inject
    lateinit var weightConverter: WeightConverter

    /** A body mass index in kg/m². */
    class BmiInfo(val bmi: Float)
}
