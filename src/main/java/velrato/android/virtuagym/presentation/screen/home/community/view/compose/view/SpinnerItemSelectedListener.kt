/*
 * Bridges the selector's selection callback to the holder's presenter, passing only the position.
 * parent, view and id are ignored, and a cleared selection does nothing.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.compose.view

import android.view.View
import android.widget.AdapterView

/** Hands the compose row's content type selection to its presenter. */
class SpinnerItemSelectedListener(
    private val holder: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        holder.presenter.onContentTypeSelected(position)

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
