/*
 * The adapter passes holders and items as their general types, so a delegate casts them to the
 * types it creates and handles.
 */
package velrato.android.common.presentation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Creates and binds the rows of one view type of a [MultiViewTypeAdapter]. */
interface ViewTypeDelegateAdapter {

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem)
}
