package velrato.android.virtuagym.presentation.screen.club.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A club's details (Navigator.openClubDetail), or the form for a new club when opened without one.
 * The screen's content is not part of the first commit: it shows its title with a back arrow.
 */
class ClubDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_detail_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
    }

    companion object {
        const val EXTRA_CLUB_DETAIL = "extra_club_detail"
        const val EXTRA_IS_EXISTING_CLUB = "extra_is_existing_club"

        @JvmStatic
        fun createIntent(context: Context, clubDetail: ClubDetailItem?, isExistingClub: Boolean): Intent =
            Intent(context, ClubDetailActivity::class.java)
                .putExtra(EXTRA_CLUB_DETAIL, clubDetail)
                .putExtra(EXTRA_IS_EXISTING_CLUB, isExistingClub)
    }
}
