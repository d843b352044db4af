/*
 * Supplies the stream's default row type to a delegating adapter. createViewHolder inflates the
 * default layout into a holder built on the base stream holder, and bindViewHolder casts both the
 * holder and the item before binding. The holder adds a nested list of the post's activities to
 * what the base holder binds.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.vimeothumbnail.VimeoMetaDetailRequester
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The stream's default row: a stream item with its done activities, if any, and its likes, on the base holder. */
class StreamItemDefaultDelegateAdapter : ViewTypeDelegateAdapter {

    class StreamItemDefaultViewHolder(view: View) : StreamItemBaseViewHolder(view) {

        @Inject lateinit var navigator: Navigator
        @Inject lateinit var vimeoMetaDetailRequester: VimeoMetaDetailRequester

        /**
         * The base constructor calls this override before its own init uses any injected field, so
         * this injection must also fill the base's fields, such as the presenter.
         */
        override fun injectDependencies() {
            Injector.viewComponent(itemView).injectStreamItemDefaultViewHolder(this)
        }

        /** An item of done activities lists them above its likes. */
        override fun bind(streamItem: StreamItem) {
            super.bind(streamItem)
            val activities = itemView.findViewById<RecyclerView>(R.id.stream_item_activities)
            // The list is hidden when the post has no activities but is still given an adapter
            // with the empty list.
            activities.visibility = if (streamItem.post.activities.isEmpty()) View.GONE else View.VISIBLE
            // Each bind gives the list a new layout manager and a new adapter for this item's
            // activities, so a recycled row never shows the previous item's list.
            activities.layoutManager = LinearLayoutManager(itemView.context)
            activities.adapter = StreamItemActivitiesListItemAdapter(streamItem.post.activities)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StreamItemDefaultViewHolder(parent.inflate(R.layout.view_holder_stream_item_default, false))

    /**
     * Both casts assume this delegate receives only its own holders and StreamItem entries;
     * anything else throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDefaultViewHolder).bind(item as StreamItem)
    }
}
