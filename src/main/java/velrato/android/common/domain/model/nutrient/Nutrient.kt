/*
 * Common type that lets macro and micro nutrients be handled alike.
 */
package velrato.android.common.domain.model.nutrient

/**
 * A nutrient as the server numbers it; numbers up to 208 are the macro nutrients.
 */
interface Nutrient {
    val nutrientNumber: Int
}
