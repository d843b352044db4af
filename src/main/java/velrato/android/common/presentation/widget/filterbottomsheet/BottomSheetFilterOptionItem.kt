/*
 * Holds one filter option: its id, an optional image id or fallback resource, a name and a mutable
 * selection flag. The shorter constructor leaves both image fields null.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

data class BottomSheetFilterOptionItem(
    val uniqueId: Long,
    val imageId: String?,
    val imageFallbackResId: Int?,
    val name: String,
    var isSelected: Boolean
) {
    constructor(
        uniqueId: Long,
        name: String,
        isSelected: Boolean
    ) : this(
        uniqueId = uniqueId,
        imageId = null,
        imageFallbackResId = null,
        name = name,
        isSelected = isSelected
    )
}
