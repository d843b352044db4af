/*
 * The fragment injects itself in onCreate. Once its view exists, it hands the presenter an object
 * implementing CustomHomeScreenPresenter.View and asks for a load. The presenter then drives the
 * spinner, background, grid columns and items through that object. Between onResume and onPause,
 * the fragment also listens on the presenter's sync bus. onDestroyView clears the presenter's
 * subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.view

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ScreenClickListener
import rx.Subscription
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.CustomHomeScreenPresenter
import velrato.android.virtuagym.presentation.screen.home.custom.presenter.CustomHomeScreenSyncFinishedAction
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The home screen of the user's club: its background and its banners in rows; the title opens the
 * club switcher (ScreenClickListener, type 8). It loads again after every finished sync.
 */
class CustomHomeScreenFragment : Fragment() {

    @Inject
    lateinit var presenter: CustomHomeScreenPresenter

    /**
     * There is one delegate, keyed by ClubBannerItem.VIEW_TYPE, so only banner items have a
     * delegate here.
     */
    private val adapter = object : MultiViewTypeAdapter() {
        override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
            put(ClubBannerItem.VIEW_TYPE, CustomHomeScreenItemBannerDelegateAdapter())
        }
    }

    private var syncSubscription: Subscription? = null

    /** The presenter's view; Fragment's own final isVisible() keeps the fragment from being it. */
    private val screenView = object : CustomHomeScreenPresenter.View {

        override val isVisible: Boolean
            get() = this@CustomHomeScreenFragment.isVisible

        override fun hideSpinner() = find<View>(R.id.custom_home_spinner).gone()

        override fun setTitle(title: String) {
            find<TextView>(R.id.custom_home_title).text = title
        }

        override fun setBackgroundColor(color: Int) = find<View>(R.id.custom_home_default_background).setBackgroundColor(color)

        override fun setBackgroundOverlay(color: Int, opacity: Float) {
            find<View>(R.id.custom_home_overlay).apply {
                setBackgroundColor(color)
                alpha = opacity
            }
        }

        // An empty URL leaves the current background image untouched.
        override fun setBackgroundImage(url: String) {
            if (url.isNotEmpty()) {
                ImageLoader(requireContext()).builder(url).into(find<ImageView>(R.id.custom_home_background))
            }
        }

        override fun hideDefaultBackground() = find<View>(R.id.custom_home_default_background).gone()

        override fun showDefaultBackground() = find<View>(R.id.custom_home_default_background).show()

        override fun showContent() {
            find<View>(R.id.custom_home_empty).gone()
            find<View>(R.id.custom_home_list).show()
        }

        override fun showEmptyState() {
            find<View>(R.id.custom_home_list).gone()
            find<View>(R.id.custom_home_empty).show()
        }

        // Each call sets a new GridLayoutManager. For example, itemsPerRow 2 gives a two-column
        // grid of banners.
        override fun setItemsPerRow(itemsPerRow: Int) {
            find<RecyclerView>(R.id.custom_home_list).layoutManager = GridLayoutManager(requireContext(), itemsPerRow)
        }

        // The spinner is hidden and the empty or list view chosen before the items are handed
        // over. An empty list shows the empty state; any other list shows the list.
        override fun setItems(homeScreenItems: List<ListItem>) {
            hideSpinner()
            if (homeScreenItems.isEmpty()) showEmptyState() else showContent()
            adapter.updateItems(homeScreenItems)
        }
    }

    /**
     * requireView throws once the view is gone, so every View method above works only between
     * onCreateView and onDestroyView.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_custom_home_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a fragment field, so a recreated view gets the same adapter instance.
        find<RecyclerView>(R.id.custom_home_list).adapter = adapter
        find<View>(R.id.custom_home_title).setOnClickListener(ScreenClickListener(this, 8))
        // The view object must be set before loadHomeScreen, which reports through it.
        presenter.view = screenView
        presenter.loadHomeScreen()
    }

    override fun onResume() {
        super.onResume()
        presenter.trackScreen()
        // The subscription starts in onResume and ends in onPause, so a sync that finishes while
        // the fragment is paused does not reload it.
        syncSubscription = presenter.syncBus.subscribeToSyncFinished(CustomHomeScreenSyncFinishedAction(presenter))
    }

    override fun onPause() {
        super.onPause()
        syncSubscription?.unsubscribe()
        syncSubscription = null
    }

    override fun onDestroyView() {
        // The subscriptions are cleared before super, while the view still exists.
        presenter.subscriptions.clear()
        super.onDestroyView()
    }
}
