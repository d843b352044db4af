/*
 * uniqueId feeds the adapter's getItemId, and getViewType is the key into its delegate array.
 */
package velrato.android.common.presentation.adapter

/** An item of a list that a [MultiViewTypeAdapter] shows with the delegate of its view type. */
interface ListItem {

    val uniqueId: Long

    fun getViewType(): Int
}
