/*
 * A checklist row, injected when it is created. bind labels the checkbox with the service name,
 * sets its state, and reports later user toggles on the bus.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A service of the club finder's search, by name; switching it on or off goes out on the ClubFinderBus. */
class ClubFinderSearchServiceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    init {
        Injector.viewComponent(itemView).injectClubFinderSearchServiceItemViewHolder(this)
    }

    fun bind(item: ClubFinderSearchServiceItem, selected: Boolean) {
        val checkBox = itemView.findViewById<CheckBox>(R.id.club_finder_search_service)
        // The listener is removed before isChecked is set, so restoring a recycled row's state
        // sends no toggle for the previous or the current service.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.text = item.service.name
        checkBox.isChecked = selected
        checkBox.setOnCheckedChangeListener { _, isChecked -> clubFinderBus.sendServiceToggled(item.service.name, isChecked) }
    }
}
