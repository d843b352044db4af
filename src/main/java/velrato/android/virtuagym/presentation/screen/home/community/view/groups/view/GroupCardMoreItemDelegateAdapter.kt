/*
 * Creates the card's "show all" row as a bare TextView made in code rather than inflated.
 * Everything is set once in the holder's init: injection from the view's component, the text, the
 * accent colour and the click. bindViewHolder does nothing, since the row carries no item data.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The groups card's last row, in the accent colour; a tap opens the groups overview. */
class GroupCardMoreItemDelegateAdapter : ViewTypeDelegateAdapter {

    class GroupCardMoreItemViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

        @Inject
        lateinit var accentColor: AccentColor

        @Inject
        lateinit var navigator: Navigator

        init {
            Injector.viewComponent(textView).injectGroupCardMoreItemViewHolder(this)
            textView.setText(R.string.show_all)
            // accentColor is read right after injection, so injection must stay first in init.
            textView.setTextColor(accentColor.color)
            textView.setOnClickListener(ScreenClickListener(this, 6))
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = GroupCardMoreItemViewHolder(TextView(parent.context))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {}
}
