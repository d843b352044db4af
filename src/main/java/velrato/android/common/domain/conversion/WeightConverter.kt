package velrato.android.common.domain.conversion

import javax.inject.Inject

class WeightConverter @Inject constructor() {

    fun toLbs(kg: Float): Float = kg / KILOGRAMS_PER_POUND

    companion object {
        private const val KILOGRAMS_PER_POUND = 0.45359237f
    }
}
