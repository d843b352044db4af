/*
 * An image view that acts as the View of CoachSelectedClientImagePresenter. The presenter decides
 * which of the three callbacks to call, and each callback both sets what is drawn and shows or
 * hides the view. The presenter and the image loader are field-injected and must be set before the
 * presenter calls back.
 */
package velrato.android.coaching.presentation.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import velrato.android.coaching.presentation.widget.fab.CoachSelectedClientImagePresenter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import javax.inject.Inject

/**
 * The selected client's profile image beside the coach's bottom bar; its presenter and image
 * loader come from the app's view component.
 */
class CoachSelectedClientImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), CoachSelectedClientImagePresenter.View {

    @Inject
    lateinit var presenter: CoachSelectedClientImagePresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Uses a platform drawable as the placeholder and shows the view again in case it was hidden.
     */
    override fun showDefaultProfileImage() {
        setImageResource(android.R.drawable.ic_menu_myplaces)
        visible()
    }

    /**
     * Starts loading the given image into this view through the injected loader and shows the view
     * at once, before the image has arrived.
     */
    override fun setProfileImage(profileImage: String) {
        imageLoader.load(profileImage).into(this)
        visible()
    }

    /**
     * Hides the view through the gone() extension; the next show callback makes it visible again.
     */
    override fun hideProfileImage() {
        gone()
    }
}
