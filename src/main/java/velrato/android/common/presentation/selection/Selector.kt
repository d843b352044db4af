/*
 * Applies selection to a list whose items may or may not implement Selectable. Each item is cast,
 * and the ones that don't implement it are skipped without an error.
 */
package velrato.android.common.presentation.selection

/**
 * Selects and deselects the items of a list. The selection is held by the items themselves
 * ([Selectable]), so replacing [items] shows the selection of the new list; items that are not
 * selectable are never selected.
 */
class Selector<T> {

    var items: List<T> = emptyList()

    fun select(item: T) {
        (item as? Selectable)?.select()
    }

    fun deselect(item: T) {
        (item as? Selectable)?.deselect()
    }

    fun selectAll() = items.forEach { select(it) }

    fun deselectAll() = items.forEach { deselect(it) }

    fun getSelectedItems(): List<T> = items.filter { (it as? Selectable)?.isSelected == true }

    /**
     * Example: with two of three items selected this gives true; with one or none it gives false.
     */
    fun hasMultipleSelected(): Boolean = getSelectedItems().size > 1
}
