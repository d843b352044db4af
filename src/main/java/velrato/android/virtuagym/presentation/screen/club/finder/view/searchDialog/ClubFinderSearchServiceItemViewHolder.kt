package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import javax.inject.Inject

/** A service of the club finder's search filter; checking it on or off is sent on the ClubFinderBus by the service's name. */
class ClubFinderSearchServiceItemViewHolder(private val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    init {
        Injector.viewComponent(checkBox).injectClubFinderSearchServiceItemViewHolder(this)
    }

    fun bind(item: ClubFinderSearchServiceItem, selected: Boolean) {
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = item.service.name
        checkBox.isChecked = selected
        checkBox.setOnCheckedChangeListener { _, isChecked -> clubFinderBus.sendServiceToggled(item.service.name, isChecked) }
    }
}
