/*
 * Declares the three injection points the progress views use, one for each kind of view.
 * InjectorProgress.viewComponent returns the implementation. The list view holders call their
 * method from their init blocks, so their lateinit fields are set before the first bind.
 */
package velrato.android.features.progress.injection.component

import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard

/** Injects the progress feature's views; the app's view component injects them the same way. */
interface ProgressViewComponent {

    fun injectProgressDetailViewHolder(viewHolder: ProgressDetailListItemDelegateAdapter.ViewHolder)

    fun injectProgressDetailGraphItemViewHolder(holder: ProgressDetailGraphItemDelegateAdapter.ViewHolder)

    fun injectProgressCard(progressCard: ProgressCard)
}
