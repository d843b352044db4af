/*
 * An AppCompatImageView that takes its ImageLoader from the activity UI injector in init.
 * imageLoader is therefore usable as soon as the view is built, including when it is inflated from
 * XML through the (Context, AttributeSet) constructor.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import javax.inject.Inject

/** The thumbnail of an activity in the player's timeline, loaded by the app's image loader. */
class ActivityPlayerTimelineItemImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        InjectorActivityUI.getComponent(this).injectActivityPlayerTimelineItemImage(this)
    }
}
