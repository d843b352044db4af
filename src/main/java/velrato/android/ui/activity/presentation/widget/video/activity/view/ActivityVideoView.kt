/*
 * Wraps a HackedVideoView that fills this frame and forwards the presenter's start and pause to
 * it. The constructor injects the dependencies, then registers with the presenter, then adds the
 * video surface.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.dialog.ActivityUIDialogFactory
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter
import javax.inject.Inject

/** The video of the activity being played. */
class ActivityVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ActivityVideoViewPresenter.View {

    @Inject
    lateinit var presenter: ActivityVideoViewPresenter

    @Inject
    lateinit var dialogFactory: ActivityUIDialogFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var activity: AppCompatActivity

    /**
     * Created during field initialisation, so it exists before the init block adds it.
     */
    private val videoView = HackedVideoView(context, null)

    init {
        InjectorActivityUI.getComponent(this).injectActivityVideoView(this)
        // Registered right after injection, since presenter is lateinit until then.
        presenter.view = this
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Before a uri and a surface exist, this only records that playback is wanted; the video
     * starts once it is prepared.
     */
    override fun startVideo() = videoView.start()

    override fun pauseVideo() = videoView.pause()
}
