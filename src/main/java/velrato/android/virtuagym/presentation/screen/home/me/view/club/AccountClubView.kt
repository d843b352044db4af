/*
 * A self-contained row. In init it inflates its layout, injects itself, tints the switch label,
 * wires the click, registers with its presenter and loads at once, so the club appears as soon as
 * the view is built. In the layout editor (isInEditMode) only the inflation runs.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.club

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.click.ScreenClickListener
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The account tab's club row: the primary club's logo and name; a tap opens the club switcher. */
class AccountClubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), AccountClubViewPresenter.View {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: AccountClubViewPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var userDetails: UserDetails

    init {
        // Inflation comes first so the findViewById calls below and in showClub can find the
        // children.
        inflate(context, R.layout.view_account_club, this)
        if (!isInEditMode) {
            Injector.viewComponent(this).injectAccountClubView(this)
            findViewById<TextView>(R.id.club_switch).setTextColor(accentColor.color)
            setOnClickListener(ScreenClickListener(this, 9))
            presenter.view = this
            presenter.load()
        }
    }

    override fun showClub(name: String, logoUrl: String?) {
        // A row that hideClub hid becomes visible again once a club is found.
        show()
        findViewById<TextView>(R.id.club_name).text = name
        // A null or empty logo url leaves the logo view as it is.
        if (!logoUrl.isNullOrEmpty()) {
            imageLoader.builder(logoUrl).into(findViewById<ImageView>(R.id.club_logo))
        }
    }

    override fun hideClub() {
        gone()
    }
}
