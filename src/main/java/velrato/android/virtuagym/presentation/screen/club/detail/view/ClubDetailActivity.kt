package velrato.android.virtuagym.presentation.screen.club.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A club's details (Navigator.openClubDetail), or the form for a new club when opened without one.
 * An existing club that the user is not a member of can be joined (ActivityBrowserClickListener,
 * case 19); the rest of the screen's content is not part of the first commit.
 */
class ClubDetailActivity : BaseActivity(), ClubDetailPresenter.View {

    @Inject
    lateinit var presenter: ClubDetailPresenter

    private lateinit var loader: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_fragment_wrapper)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_detail_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        presenter.view = this
        presenter.clubDetailItem = intent.getSerializableExtra(EXTRA_CLUB_DETAIL) as ClubDetailItem?
        val content = findViewById<FrameLayout>(R.id.content)
        loader = ProgressBar(this).apply { gone() }
        content.addView(loader)
        if (presenter.clubDetailItem != null && intent.getBooleanExtra(EXTRA_IS_EXISTING_CLUB, false)) {
            content.addView(Button(this).apply {
                setText(R.string.club_detail_join)
                setOnClickListener(ActivityBrowserClickListener(this@ClubDetailActivity, 19))
            })
        }
    }

    override fun onDestroy() {
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun showLoader() = loader.show()

    override fun hideLoader() = loader.gone()

    override fun showClubAdded() {
        Toast.makeText(this, getString(R.string.club_detail_joined, presenter.clubDetailItem?.name ?: ""), Toast.LENGTH_LONG).show()
        finish()
    }

    override fun showAddClubError() {
        Toast.makeText(this, R.string.club_detail_join_error, Toast.LENGTH_LONG).show()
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
