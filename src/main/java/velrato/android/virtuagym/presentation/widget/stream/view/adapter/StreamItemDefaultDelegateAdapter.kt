package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.view.View
import android.view.ViewGroup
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

/** The stream's default row: a stream item with its likes, on the base holder. */
class StreamItemDefaultDelegateAdapter : ViewTypeDelegateAdapter {

    class StreamItemDefaultViewHolder(view: View) : StreamItemBaseViewHolder(view) {

        @Inject lateinit var navigator: Navigator
        @Inject lateinit var vimeoMetaDetailRequester: VimeoMetaDetailRequester

        override fun injectDependencies() {
            Injector.viewComponent(itemView).injectStreamItemDefaultViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StreamItemDefaultViewHolder(parent.inflate(R.layout.view_holder_stream_item_default, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDefaultViewHolder).bind(item as StreamItem)
    }
}
