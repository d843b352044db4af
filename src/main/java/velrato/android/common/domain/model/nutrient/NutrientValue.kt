/*
 * An amount paired with the nutrient it measures, of either kind.
 */
package velrato.android.common.domain.model.nutrient

class NutrientValue(val value: Double, val nutrient: Nutrient)
