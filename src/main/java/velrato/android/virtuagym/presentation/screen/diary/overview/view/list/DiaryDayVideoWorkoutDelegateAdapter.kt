/*
 * Builds and binds the diary row for a video workout: createViewHolder injects the adapter's
 * imageLoader and inflates a plain DiaryItemViewHolder, and bindViewHolder sets the title with no
 * subtitle and loads the thumbnail into the icon.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Shows a video workout with its title and thumbnail. */
class DiaryDayVideoWorkoutDelegateAdapter(private val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    lateinit var imageLoader: ImageLoader

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        Injector.viewComponent(parent).injectDiaryDayVideoWorkoutAdapter(this)
        return DiaryItemViewHolder(parent.inflate(R.layout.view_holder_diary_item, false), listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as DiaryItemViewHolder
        item as DiaryVideoWorkoutItem
        // A null subtitle makes bind hide the subtitle view.
        holder.bind(item, item.title, null)
        // When imageUrl is null no load starts and the icon view is left as it is.
        item.imageUrl?.let { imageLoader.builder(it).into(holder.icon) }
    }
}
