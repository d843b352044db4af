/*
 * Builds a horizontal header from an avatar image and a name label, both created in code, and
 * fills them from the injected presenter. Taps on either go straight to the presenter. refresh
 * re-reads the display name and avatar and can be called again whenever the user's details change.
 * In layout previews nothing is injected, so both views stay empty.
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
import velrato.android.virtuagym.presentation.screen.profile.view.header.presenter.HomeMeHeaderPresenter
import javax.inject.Inject

/** The account tab's header: the user's avatar and name (see HomeMeHeaderPresenter). */
class HomeMeHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: HomeMeHeaderPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    private val avatar = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(avatar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // isInEditMode is true in the layout editor, where the injector cannot run. Each lateinit
        // field is read during init only inside this branch, because reading one before injection
        // would throw.
        if (!isInEditMode) {
            // Injection has to come first: accentColor, presenter and imageLoader are all read on
            // the lines that follow.
            Injector.viewComponent(this).injectHomeMeHeaderView(this)
            name.setTextColor(accentColor.color)
            avatar.setOnClickListener { presenter.onAvatarClicked() }
            name.setOnClickListener { presenter.onNameClicked() }
            refresh()
        }
    }

    fun refresh() {
        name.text = presenter.getDisplayName()
        // The avatar is loaded only for a non-null, non-empty address. Otherwise nothing is
        // called, and the image view keeps whatever it last showed.
        presenter.userDetails.avatar?.takeIf { it.isNotEmpty() }?.let { imageLoader.builder(it).into(avatar) }
    }
}
