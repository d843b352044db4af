/*
 * Shows the video workouts as a plain list of names and forwards taps to the presenter. onCreate
 * sets the layout, injects the presenter through the activity component and sets up the toolbar.
 * Only then does it hand itself to the presenter, which later calls showItems with the loaded
 * items. The config comes from a serializable intent extra and is read lazily on first access.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.presenter.VideoWorkoutOverviewPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.io.Serializable
import javax.inject.Inject

/**
 * The video workouts of one content type (club videos, optionally of one category, or on-demand
 * videos) by name; a video opens its detail for the config's day.
 */
class VideoWorkoutOverviewActivity : BaseActivity(), VideoWorkoutOverviewPresenter.View {

    @Inject
    lateinit var presenter: VideoWorkoutOverviewPresenter

    /**
     * The cast throws if the launching intent has no Config under this key, because a missing
     * extra is null and the type is non-null.
     */
    override val config: Config by lazy {
        intent.getSerializableExtra("extra_flow_data") as Config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar and list lookups below, which find their views
        // in it.
        setContentView(R.layout.activity_video_workout_overview)
        (CommonInjector.getComponentProvider().getComponent(VideoWorkoutActivityComponent::class, this) as VideoWorkoutActivityComponent)
            .injectOverviewActivity(this)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        // Injection has already run, so the presenter field is set; the presenter reads config
        // from this activity during the call.
        presenter.onViewCreated(this)
    }

    override fun showItems(items: List<VideoWorkoutDetailItem>) {
        val list = findViewById<ListView>(R.id.video_list)
        // Each call builds a new adapter from the items' names, so a later showItems replaces the
        // whole list.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items.map { it.name })
        // position indexes the same items list the names were built from, so a tapped row maps
        // back to its item.
        list.setOnItemClickListener { _, _, position, _ -> presenter.onItemClicked(items[position]) }
        // When items is empty, the list hides and the not-available text shows in its place.
        list.emptyView = findViewById<View>(R.id.not_available_text)
    }

    /**
     * Serializable so it can travel as the intent extra. A null category lists all club videos,
     * and the plan date is passed on to the detail.
     */
    data class Config(
        val contentType: VideoWorkoutContentType,
        val category: String?,
        val planDate: Timestamp?
    ) : Serializable
}
