/*
 * Shows a club's details and acts as ClubDetailPresenter's View. onCreate reads the ClubDetailItem
 * and the existing club flag from the intent, decides which buttons appear, and starts loadClub.
 * The presenter answers with showLoader, hideLoader and showClub, which fills the header,
 * description, contact, location, opening hours and services. Join answers reach showClubAdded or
 * showAddClubError.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.model.club.Club
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserClickListener
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItem
import velrato.android.virtuagym.presentation.screen.club.detail.presenter.ClubDetailPresenter
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubNameHeader
import velrato.android.virtuagym.presentation.screen.club.detail.view.location.ClubLocationCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours.ClubOpeninghoursCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.services.ClubDetailServiceItemViewHolder
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * A club's details (Navigator.openClubDetail): its logo and name, description, contact, address,
 * opening hours and services. An existing club that the user is not a member of can be joined
 * (ActivityBrowserClickListener, case 19); unless the club finder opened it, a button leads to the
 * club finder. Opened without a club (Navigator.openNewClubDetail) it shows its title only.
 */
class ClubDetailActivity : BaseActivity(), ClubDetailPresenter.View {

    @Inject
    lateinit var presenter: ClubDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before anything else so that presenter can be used below.
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_club_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_detail_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        presenter.view = this
        val clubDetailItem = intent.getSerializableExtra(EXTRA_CLUB_DETAIL) as ClubDetailItem?
        presenter.clubDetailItem = clubDetailItem
        // The join button appears only for an existing club passed in with an item; otherwise it
        // keeps its layout visibility.
        if (clubDetailItem != null && intent.getBooleanExtra(EXTRA_IS_EXISTING_CLUB, false)) {
            findViewById<View>(R.id.club_detail_join).apply {
                show()
                setOnClickListener(ActivityBrowserClickListener(this@ClubDetailActivity, 19))
            }
        }
        // Comparing to true also covers a null item, which leaves the button hidden.
        if (clubDetailItem?.showClubFinderButton == true) {
            findViewById<View>(R.id.club_detail_club_finder).apply {
                show()
                // Opens the club finder with an empty list.
                setOnClickListener { presenter.navigator.openClubFinder(ArrayList()) }
            }
        }
        findViewById<RecyclerView>(R.id.club_detail_services).layoutManager = LinearLayoutManager(this)
        // Called last, after the presenter has its view and item.
        presenter.loadClub()
    }

    override fun onDestroy() {
        // Pending loads are unsubscribed before the activity goes away, so they cannot update its
        // views.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    override fun showLoader() = findViewById<View>(R.id.club_detail_loader).show()

    override fun hideLoader() = findViewById<View>(R.id.club_detail_loader).gone()

    override fun showClub(club: Club) {
        supportActionBar?.title = club.name
        findViewById<ClubNameHeader>(R.id.club_detail_header).setClub(club.name, club.logoUrl)
        // An absent or empty description leaves the description view as the layout set it; the
        // address below is handled the same way.
        club.description?.takeIf { it.isNotEmpty() }?.let {
            findViewById<TextView>(R.id.club_detail_description).apply {
                text = it
                show()
            }
        }
        findViewById<ClubContactCard>(R.id.club_detail_contact).setContact(club.phone, club.email, club.website)
        club.formattedAddress.takeIf { it.isNotEmpty() }?.let {
            findViewById<ClubLocationCard>(R.id.club_detail_location).apply {
                setAddress(it)
                show()
            }
        }
        findViewById<ClubOpeninghoursCard>(R.id.club_detail_opening_hours).setOpeningPeriods(club.openingPeriods)
        findViewById<RecyclerView>(R.id.club_detail_services).adapter = ServicesAdapter(club.services)
    }

    override fun showClubAdded() {
        Toast.makeText(this, getString(R.string.club_detail_joined, presenter.clubDetailItem?.name ?: ""), Toast.LENGTH_LONG).show()
        // The activity closes after a successful join; the toast names the club from the intent's
        // item, or uses an empty name when there is none.
        finish()
    }

    override fun showAddClubError() {
        Toast.makeText(this, R.string.club_detail_join_error, Toast.LENGTH_LONG).show()
    }

    private class ServicesAdapter(private val services: List<ClubServiceJsonModel>) : RecyclerView.Adapter<ClubDetailServiceItemViewHolder>() {

        override fun getItemCount() = services.size

        /**
         * Each service row is a plain TextView built in code, not inflated from a layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClubDetailServiceItemViewHolder(TextView(parent.context))

        override fun onBindViewHolder(holder: ClubDetailServiceItemViewHolder, position: Int) = holder.bind(services[position])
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
