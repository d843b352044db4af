/*
 * Builds a vertical list of text rows from a club's phone, e-mail and website, and sends each
 * row's tap to the injected ClubContactItemPresenter with that row's own text. The accent colour
 * and presenter are injected in the constructor, and setContact's rows read both of them.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/** The club detail's contact card: phone, e-mail and website, each a tappable row in the accent colour. */
class ClubContactCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var presenter: ClubContactItemPresenter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var dialogFactory: DialogFactory

    init {
        orientation = VERTICAL
        // In the layout editor's preview injection is skipped, so the lateinit fields stay unset
        // there.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectClubContactCard(this)
        }
    }

    /** Rows only for the contact details the club has. */
    fun setContact(phone: String?, email: String?, website: String?) {
        // Clearing first makes a repeated call replace the rows instead of adding to them.
        removeAllViews()
        // Null and empty values get no row, and rows keep the order phone, e-mail, website; e.g. a
        // null phone, a set e-mail and an empty website give a single e-mail row.
        phone?.takeIf { it.isNotEmpty() }?.let { addRow(it) { presenter.onPhoneClicked(it) } }
        email?.takeIf { it.isNotEmpty() }?.let { addRow(it) { presenter.onEmailClicked(it) } }
        website?.takeIf { it.isNotEmpty() }?.let { addRow(it) { presenter.onWebsiteClicked(it) } }
    }

    /**
     * Each row is a plain TextView in the accent colour whose click runs the given lambda; it
     * reads accentColor, so it needs the injection done in init.
     */
    private fun addRow(text: String, onClick: () -> Unit) {
        addView(TextView(context).apply {
            this.text = text
            setTextColor(accentColor.color)
            setOnClickListener { onClick() }
        })
    }
}
