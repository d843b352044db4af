/*
 * The four macro nutrients, each with the server's nutrient number.
 */
package velrato.android.common.domain.model.nutrient

enum class MacroNutrient(override val nutrientNumber: Int) : Nutrient {
    PROTEIN(203),
    FAT(204),
    CARBOHYDRATES(205),
    KCAL(208)
}
