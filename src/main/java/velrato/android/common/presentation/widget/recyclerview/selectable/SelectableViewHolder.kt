package velrato.android.common.presentation.widget.recyclerview.selectable

/** A list row with a checkbox that shows whether its item is selected. */
interface SelectableViewHolder {

    /** Shows the item's current selection on the checkbox. */
    fun refreshCheckbox()
}
