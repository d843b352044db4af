/*
 * Picks its content type from the view's tag at construction, titles itself to match and, outside
 * the layout editor, injects its presenter and binds itself as the presenter's view. load checks
 * whether the club offers that kind of video and either asks the presenter for items or hides the
 * widget. The presenter answers through showItems, which rebuilds the rows.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.explore.vod.presenter.VideoWorkoutExplorePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The explore tab's row of video workouts of one content type (the layout's tag: `club_video` or
 * `vod_video`), shown only when the club offers that kind of video.
 */
class VideoWorkoutExploreWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoWorkoutCollectionWidget(context, attrs), VideoWorkoutExplorePresenter.View {

    @Inject lateinit var explorePresenter: VideoWorkoutExplorePresenter

    /**
     * Initialised before the init block, from the tag the View constructor already read from the
     * layout; an unknown or missing tag falls back to VOD_VIDEO.
     */
    override val contentType: VideoWorkoutContentType =
        VideoWorkoutContentType.values().firstOrNull { it.type == tag } ?: VideoWorkoutContentType.VOD_VIDEO

    init {
        inflate(context, R.layout.widget_video_workout_explore, this)
        findViewById<TextView>(R.id.title).setText(
            if (contentType == VideoWorkoutContentType.CLUB_VIDEO) R.string.explore_club_videos_title
            else R.string.explore_vod_videos_title
        )
        // The layout editor has no injector, so injection and the click listener are skipped
        // there; the title is still set for the preview.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectVideoWorkoutExploreWidget(this)
            explorePresenter.view = this
            findViewById<View>(R.id.show_all).setOnClickListener { explorePresenter.onShowAllClicked() }
        }
    }

    /**
     * A new enum constant must be added here, since this when is used as a value and has no else
     * branch.
     */
    private fun isOffered() = when (contentType) {
        VideoWorkoutContentType.CLUB_VIDEO -> clubFeatures.hasVideoWorkouts
        VideoWorkoutContentType.VOD_VIDEO -> clubFeatures.hasFitnessOnDemand
    }

    fun load() {
        if (isOffered()) {
            explorePresenter.load()
        } else {
            visibility = GONE
        }
    }

    /** The first few videos by name; the widget hides when there are none. */
    override fun showItems(items: List<VideoWorkoutDetailItem>) {
        val list = findViewById<LinearLayout>(R.id.video_list)
        // Old rows are removed first, so repeated calls, such as a redraw from the cache, do not
        // pile up rows.
        list.removeAllViews()
        // At most five rows: a list of 8 videos shows the first 5 in the order given.
        items.take(MAX_ITEMS).forEach { item ->
            val row = inflate(context, R.layout.item_video_workout_explore, null) as TextView
            row.text = item.name
            row.setOnClickListener { explorePresenter.onItemClicked(item) }
            list.addView(row)
        }
        visibility = if (items.isEmpty()) GONE else VISIBLE
    }

    companion object {
        private const val MAX_ITEMS = 5
    }
}
