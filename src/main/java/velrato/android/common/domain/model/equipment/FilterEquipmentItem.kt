package velrato.android.common.domain.model.equipment

/**
 * One equipment option of the activity filter: its key, its shown name and whether it is chosen.
 */
data class FilterEquipmentItem(
    val id: String,
    val title: String,
    var isSelected: Boolean = false
)
