/*
 * Holds the offered items together with their own selection flags. selectedItems filters them anew
 * on each call, so it reflects every later change to the items.
 */
package velrato.android.common.presentation.screen.equipmentfilter.presenter

import velrato.android.common.domain.model.equipment.FilterEquipmentItem

/**
 * The equipment options offered by the filter and how many of them may be chosen.
 */
class EquipmentFilterSetup(
    val items: List<FilterEquipmentItem>,
    val selectionType: SelectionType
) {
    enum class SelectionType { SINGLE, MULTIPLE }

    fun selectedItems(): List<FilterEquipmentItem> = items.filter { it.isSelected }
}
