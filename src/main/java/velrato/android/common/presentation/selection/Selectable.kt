/*
 * Lets an item carry its own selection state, which Selector reads and changes.
 */
package velrato.android.common.presentation.selection

/** An item that can be selected in a list, such as a row of the workout editor. */
interface Selectable {

    val isSelected: Boolean

    fun select()

    fun deselect()
}
