/*
 * Each row is an empty FrameLayout with a freshly generated view id. Binding posts a fragment
 * transaction that replaces whatever fragment sits under that id with a ClubBannerItemFragment for
 * the item. The fragment goes into the activity's FragmentManager, which the holder gets by
 * injection, not into a child manager of the home screen fragment.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import javax.inject.Inject

/** The banner rows of the custom home screen: each row shows its banner's ClubBannerItemFragment. */
class CustomHomeScreenItemBannerDelegateAdapter : ViewTypeDelegateAdapter {

    /**
     * Injected from the container's view component while the holder is built, so the activity is
     * in place before any bind.
     */
    class ViewHolder(container: FrameLayout) : RecyclerView.ViewHolder(container) {

        @Inject
        lateinit var activity: AppCompatActivity

        init {
            Injector.viewComponent(container).inject(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context).apply {
            // Each row needs its own id to hold its fragment.
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(container)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Only holders made by createViewHolder may arrive here; any other holder type throws on
        // the cast.
        val viewHolder = holder as ViewHolder
        val container = viewHolder.itemView
        // The row's fragment goes in once the row is in the window: a row that a new list replaced
        // before then has no container left.
        container.post {
            if (container.isAttachedToWindow) {
                // commitNow adds the fragment before the runnable returns. Allowing state loss
                // lets the transaction run even after the activity has saved its state, where a
                // plain commit throws.
                viewHolder.activity.supportFragmentManager.beginTransaction()
                    .replace(container.id, ClubBannerItemFragment.newInstance(item as ClubBannerItem))
                    .commitNowAllowingStateLoss()
            }
        }
    }
}
