/*
 * A base screen that lays out a toolbar, a cover image, a swipe-to-refresh list and an optional
 * button area, then calls the subclass hooks. onCreate sizes the cover from the screen width and
 * the ratio, wires pull-to-refresh to reloadData, and calls setupRecyclerView and
 * setupActionButtons last. Subclasses later fill the cover with showHeaderImage or setupImageView
 * and end refreshing with hideLoading.
 */
package velrato.android.virtuagym.presentation.widget.headerimageview

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.ViewActionRunnable
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Screen with a cover image on top, sized by [headerDimensionRatio], a title over it and a list
 * that scrolls over the cover. Subclasses set up the list and the action buttons and reload on
 * pull-to-refresh.
 */
abstract class HeaderImageViewActivity : FitnessBaseActivity() {

    /**
     * Read in onCreate to size the cover.
     */
    abstract val headerDimensionRatio: DimensionRatio

    abstract fun reloadData()

    abstract fun setupRecyclerView()

    abstract fun setupActionButtons()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_header_image_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val coverImage = findViewById<ImageView>(R.id.cover_image)
        // The height follows the full screen width: 1080 px wide with SIXTEEN_BY_NINE gives 1080 ×
        // 0.5625 = 607.5, truncated to 607.
        coverImage.layoutParams.height =
            (resources.displayMetrics.widthPixels * headerDimensionRatio.heightPerWidth).toInt()
        // Once the cover is measured, action 9 pads the list so it starts where the cover ends.
        coverImage.post(ViewActionRunnable(this, 9))

        val swipeRefresh = findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
        // The indicator stays on until a subclass calls hideLoading or finishLoading.
        swipeRefresh.setOnRefreshListener { reloadData() }

        // The hooks run last, after the content view, toolbar and cover exist, so subclasses can
        // look up views.
        setupRecyclerView()
        setupActionButtons()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like back.
        onBackPressed()
        return true
    }

    fun getRecyclerView(): RecyclerView = findViewById(R.id.list)

    /** Inflates the subclass's buttons into the button container. */
    fun setButtonContainerLayoutRes(@LayoutRes layoutRes: Int) {
        // A ViewStub replaces itself on inflate, so a second call finds no stub and returns
        // without inflating.
        val stub = findViewById<ViewStub>(R.id.button_container_stub) ?: return
        stub.layoutResource = layoutRes
        stub.inflate()
    }

    /** Shows the platform image [imageId] as the cover, with [placeholderRes] until it loads. */
    fun showHeaderImage(imageId: String, @DrawableRes placeholderRes: Int) {
        // The placeholder is set first and stays when getImageUrl returns null.
        setupImageView(placeholderRes)
        val imageLoader = ImageLoader(this)
        imageLoader.platformUrl = CommonInjector.getApplicationComponent().getPlatformUrl()
        imageLoader.getImageUrl(imageId, ImageQualityPath.IMAGE_1280_720)?.let {
            // The 1280×720 quality is requested whatever the header ratio is.
            imageLoader.builder(it).into(findViewById(R.id.cover_image))
        }
    }

    fun setupImageView(@DrawableRes imageRes: Int) {
        findViewById<ImageView>(R.id.cover_image).setImageResource(imageRes)
    }

    fun setHeaderTitle(title: String) {
        findViewById<TextView>(R.id.header_title).text = title
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    /** Ends the loading state; subclasses may end more than the pull-to-refresh indicator. */
    open fun hideLoading() {
        finishLoading()
    }

    /** Ends the pull-to-refresh indicator. */
    fun finishLoading() {
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }
}
