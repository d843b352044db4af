/*
 * Pairs comma-separated equipment keys with their display names by position.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import javax.inject.Inject

/**
 * Reads a definition's equipment: the names in its equipment column and the keys in its
 * equipment_keys column, both comma separated, pair up by position.
 */
class ActivityEquipmentMapper @Inject constructor() {

    /** A key without a name is shown by its key; none for no keys. */
    fun map(equipment: String?, equipmentKeys: String?): List<ActivityEquipment> {
        val keys = split(equipmentKeys)
        val names = split(equipment)
        // The keys drive the result, so names beyond the number of keys are dropped. Blank entries
        // are removed before pairing. Example: keys "a,b" and names "Bar" give Bar for a and b for
        // b.
        return keys.mapIndexed { index, key -> ActivityEquipment(key, names.getOrNull(index) ?: key) }
    }

    private fun split(value: String?): List<String> =
        value.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
