/*
 * Makes and binds the compose row for a list that picks a delegate by view type. Each view holder,
 * in its constructor, injects itself from the view's component, wires the prompt to the presenter
 * and fills the spinner from the content-types array, so this work happens once per holder. bind()
 * then sets only the avatar and the accent colour.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.presenter.CommunityComposeItemPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The community feed's first row: the user's avatar, a prompt that opens the composer, and the content type selector. */
class CommunityComposeItemDelegateAdapter : ViewTypeDelegateAdapter {

    class CommunityComposeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject
        lateinit var presenter: CommunityComposeItemPresenter

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var accentColor: AccentColor

        init {
            // Injection runs first because the click listener and bind read presenter, imageLoader
            // and accentColor.
            Injector.viewComponent(itemView).inject(this)
            itemView.findViewById<TextView>(R.id.compose_prompt).setOnClickListener { presenter.onComposeClicked() }
            itemView.findViewById<AppCompatSpinner>(R.id.content_type_selector).adapter = ArrayAdapter.createFromResource(
                itemView.context, R.array.community_content_types, android.R.layout.simple_spinner_dropdown_item
            )
            itemView.findViewById<AppCompatSpinner>(R.id.content_type_selector).onItemSelectedListener = SpinnerItemSelectedListener(this)
        }

        fun bind() {
            // A null or empty avatar URL skips loading and leaves the image view as it is.
            presenter.userDetails.avatar?.takeIf { it.isNotEmpty() }?.let {
                imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.compose_avatar))
            }
            itemView.findViewById<TextView>(R.id.compose_prompt).setTextColor(accentColor.color)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CommunityComposeItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_community_compose, parent, false))

    /**
     * The item is not read, because the row shows only user data from the presenter. The cast
     * holds only for holders made by createViewHolder above.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) = (holder as CommunityComposeItemViewHolder).bind()
}
