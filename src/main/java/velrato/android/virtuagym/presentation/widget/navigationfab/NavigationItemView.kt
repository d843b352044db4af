/*
 * Builds one tappable navigation entry from a NavigationItem: it inflates its layout, gets its
 * colors injected, tints the icon and title with the accent color, sets the title and sends card
 * taps to the listener. Injection has to finish before the tinting in init, because the accent
 * color is a lateinit field that only the view component fills. Child views are found through
 * findCachedView, which looks each id up once and then serves it from viewCache. After
 * construction, only the card height can still be changed, through setViewHeight.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class NavigationItemView(
    context: Context,
    item: NavigationItem,
    listener: NavigationFabItemHolder.Listener
) : ConstraintLayout(context) {

    /**
     * Filled by the view component in init and read for both the icon filter and the title color.
     */
    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var item: NavigationItem
    lateinit var listener: NavigationFabItemHolder.Listener

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        inflate(context, R.layout.navigation_item_view, this)
        // Must run before the tinting below; reading accentColor earlier would throw because the
        // lateinit field is still unset.
        Injector.viewComponent(this).injectNavigationItemView(this)
        this.item = item
        this.listener = listener

        if (this::item.isInitialized) {
            findCachedView<ImageView>(R.id.navigation_icon).setImageResource(item.iconId)
            findCachedView<ImageView>(R.id.navigation_icon).setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_ATOP)
            findCachedView<TextView>(R.id.navigation_title).setTextColor(accentColor.getColor())

            // Queues the runnable on the icon's message queue, so it runs after this constructor
            // returns rather than during inflation.
            findCachedView<ImageView>(R.id.navigation_icon)?.post(
                ViewActionRunnable(this, 10))
        }

        if (this::item.isInitialized) {
            findCachedView<TextView>(R.id.navigation_title).setText(item.titleId)
        }
        // The lambda captures the constructor's item and listener, so a tap always reports the
        // item this view was built with.
        findCachedView<View>(R.id.card).setOnClickListener {
            listener.onItemClicked(item)
        }
    }

    /**
     * Takes a height in pixels and expects the card's parent to be a ConstraintLayout, or the cast
     * throws.
     */
    fun setViewHeight(itemHeight: Int) {
        val params = findCachedView<View>(R.id.card).layoutParams as ConstraintLayout.LayoutParams
        params.height = itemHeight
        // Assigning the params back is what makes the view request a new layout with the new
        // height.
        findCachedView<View>(R.id.card).layoutParams = params
    }

    // Looks a child view up once and keeps it by id; missing views are not cached.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // For an id not in the layout, view is still null here and the cast to a non-null T throws
        // instead of returning null.
        return view as T
    }
}
