/*
 * Names the unit system for lengths: metric or imperial.
 */
package velrato.android.common.domain.unitsystem

enum class LengthUnitSystem {
    METRIC,
    IMPERIAL;

    fun isImperial(): Boolean = this == IMPERIAL
}
