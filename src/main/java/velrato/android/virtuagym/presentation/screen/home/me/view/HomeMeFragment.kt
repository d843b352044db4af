/*
 * The fragment is both the bottom navigation page and the presenter's view. onViewCreated
 * registers it with the presenter and wires up pull-to-refresh, settings and, when the club has QR
 * codes, the check-in button. Selecting the tab or pulling down leads to presenter.refresh, which
 * calls refreshWidgets and then stopRefreshing back here. Both callbacks check for a view first,
 * so they do nothing when the fragment has none.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.qr_code_check_in.presentation.screen.view.QrCodeGeneratorActivity
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.me.presenter.HomeMePresenter
import velrato.android.virtuagym.presentation.screen.home.me.view.club.AccountClubView
import velrato.android.virtuagym.presentation.screen.profile.view.header.view.HomeMeHeaderView
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The account tab: the user's header, club and device connections, the club's check-in QR code and the settings. */
class HomeMeFragment : Fragment(), BottomNavigationItem.BottomNavItemView, HomeMePresenter.View {

    @Inject
    lateinit var presenter: HomeMePresenter

    @Inject
    lateinit var clubFeatures: ClubFeatures

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any listener can trigger refresh, which calls back into this view.
        presenter.view = this
        // Case 17: a pull shows the widgets again.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 17))
        view.findViewById<View>(R.id.home_me_settings).setOnClickListener { presenter.navigator.openSettingsScreen() }
        // The check-in button is only ever made visible here. Without the feature it keeps the
        // visibility from the layout.
        if (clubFeatures.hasQrCodes) {
            view.findViewById<View>(R.id.home_me_check_in).apply {
                visibility = View.VISIBLE
                setOnClickListener { startActivity(Intent(context, QrCodeGeneratorActivity::class.java)) }
            }
        }
    }

    override fun onTabSelected() {
        // Skipped while the fragment has no view, since refresh calls straight back into view
        // lookups.
        if (view != null) presenter.refresh()
    }

    override fun onTabUnselected() {}

    override fun refreshWidgets() {
        val root = view ?: return
        root.findViewById<HomeMeHeaderView>(R.id.home_me_header).refresh()
        // Reloads the club row through that view's own presenter, which shows or hides the row.
        root.findViewById<AccountClubView>(R.id.account_club).presenter.load()
    }

    override fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }
}
