/*
 * Micro nutrients tracked here, each with the server's nutrient number.
 */
package velrato.android.common.domain.model.nutrient

enum class MicroNutrient(override val nutrientNumber: Int) : Nutrient {
    SUGAR(269),
    FIBER(291),
    SODIUM(307)
}
