/*
 * Shows one user's avatar and name side by side, with the name tinted in the injected accent
 * colour. Unlike the home header, it sets no click listeners and reads no data itself. The owner
 * pushes the data in through setUser, which can be called again whenever the header is rebound.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.UserProfileHeaderItemPresenter
import javax.inject.Inject

/** The user profile screen's header: the shown user's avatar and name. */
class UserProfileHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var presenter: UserProfileHeaderItemPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var accentColor: AccentColor

    private val avatar = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(avatar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 makes the name fill whatever width the avatar leaves.
        addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // Skipped in layout previews, where injection cannot run. There, setUser with a non-empty
        // address would fail on the uninjected image loader.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectUserProfileHeaderView(this)
            name.setTextColor(accentColor.color)
        }
    }

    fun setUser(displayName: String, avatarUrl: String?) {
        name.text = displayName
        // A null or empty address loads nothing and leaves the previous image in place, which
        // matters when a recycled header is rebound to another user.
        avatarUrl?.takeIf { it.isNotEmpty() }?.let { imageLoader.builder(it).into(avatar) }
    }
}
