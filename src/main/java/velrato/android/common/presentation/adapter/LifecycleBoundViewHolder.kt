/*
 * MultiViewTypeAdapter's own methods never call unbind, so whoever binds the holder must.
 */
package velrato.android.common.presentation.adapter

/** A view holder that holds work of its own while bound; unbind ends it. */
interface LifecycleBoundViewHolder {

    fun unbind()
}
