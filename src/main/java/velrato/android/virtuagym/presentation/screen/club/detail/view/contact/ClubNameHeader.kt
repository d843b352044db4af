/*
 * Lays out a logo image and a club name side by side, and loads the logo from a URL through the
 * injected ImageLoader when setClub is given one.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/** The club detail's header: the club's logo and name. */
class ClubNameHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Both children are made in code rather than inflated, and are added in init before injection
     * runs.
     */
    private val logo = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(logo, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 gives the name all the width the logo leaves.
        addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        if (!isInEditMode) {
            Injector.viewComponent(this).injectClubNameHeader(this)
        }
    }

    fun setClub(clubName: String, logoUrl: String?) {
        name.text = clubName
        // With a null or empty URL no load starts, so the logo keeps whatever it showed before.
        if (!logoUrl.isNullOrEmpty()) {
            imageLoader.builder(logoUrl).into(logo)
        }
    }
}
