/*
 * Shows a YouTube video in an inflated layout. setVideo loads a thumbnail and shows it, then waits
 * for the embedded player to be ready and loads the video. When playback reaches PLAYING, the
 * thumbnail and the loader are hidden. During construction the player view is registered as an
 * observer of the injected activity's lifecycle. Child views are looked up through findCachedView,
 * which stores findViewById results by resource id.
 */
package velrato.android.ui.activity.presentation.widget.video.youtube.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class YoutubeVideoView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Declared before the init block because init already calls findCachedView; if it were
     * declared after, the map would still be null at that point.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var activity: AppCompatActivity

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_youtube_video_view, this, true)
        // Injection has to come after inflation and before the next line, because activity is
        // lateinit and reading it earlier throws.
        InjectorActivityUI.getComponent(this).injectYoutubeVideoView(this)
        activity.lifecycle.addObserver(findCachedView(R.id.youtube_player_view) as YouTubePlayerView)
    }

    fun setVideo(activityYoutubeId: String) {
        val youtubeThumbnailImageUrl = "https://img.youtube.com/vi/$activityYoutubeId/0.jpg"
        imageLoader
                .load(youtubeThumbnailImageUrl)
                .into(findCachedView(R.id.thumbnail) as ImageView)
        UIExtensionsUtils.show(findCachedView(R.id.thumbnail) as ImageView)

        (findCachedView(R.id.youtube_player_view) as YouTubePlayerView).let {
            it.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    // The listener is added before loadVideo is called, so the PLAYING transition
                    // caused by this load is observed.
                    youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                            if (state == PlayerConstants.PlayerState.PLAYING) {
                                UIExtensionsUtils.hide(findCachedView(R.id.thumbnail) as ImageView)
                                UIExtensionsUtils.hide(findCachedView(R.id.loader) as BrandAwareLoader)
                            }
                        }
                    })
                    // Loads the video from 0 seconds.
                    youTubePlayer.loadVideo(activityYoutubeId, 0F)
                }
            })
        }
    }

    fun findCachedView(resId: Int): View? {
        val cache = viewCache
        var cachedView = cache[resId]
        // A miss is not stored, so an id that is absent is searched for again on every call. A
        // found view is later returned straight from the map.
        if (cachedView == null) {
            val findViewById = findViewById<View>(resId)
            if (findViewById != null) {
                cache[resId] = findViewById
                cachedView = findViewById
            }
        }
        return cachedView
    }
}
