/*
 * A passive view for CoachHomeClientListPresenter. The fragment builds a paging adapter over the
 * clients and routes taps, pull to refresh and the fab actions to the presenter. The presenter
 * calls the show and hide methods to switch between the list, the empty state, the retry view and
 * the loader. Every resume reloads both the list and the total client count. Client details open
 * by storing the client in the presenter's mapper before navigating, and contact picking is
 * started on the host activity so its result goes there rather than here.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter.CoachHomeClientListPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The coach home's client tab: the coach's clients page by page, the client count against the
 * membership's limit, and the ways to add a client (by hand or from the phone's contacts).
 */
class CoachHomeClientListFragment : Fragment(), CoachHomeClientListPresenter.View {

    @Inject
    lateinit var presenter: CoachHomeClientListPresenter

    private lateinit var adapter: CoachClientListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_home_client_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, so presenter can only be used from this point on. attachView at
        // the end runs once every listener is set.
        Injector.obtain(this).inject(this)

        // Deselection is ignored on this tab; only item taps are handled.
        adapter = CoachClientListAdapter(false, object : CoachClientListAdapter.ItemClickListener {
            override fun onItemClick(item: CoachClientListItem) {
                // The index is taken from the currently loaded snapshot and is -1 if the item
                // isn't there; showClientDetails does not use it.
                showClientDetails(item.client, adapter.snapshot().items.indexOf(item))
            }

            override fun onItemDeselected(item: CoachClientListItem) {
            }
        })
        view.findViewById<RecyclerView>(R.id.client_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CoachHomeClientListFragment.adapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { presenter.syncClients() }
        view.findViewById<View>(R.id.add_client_button).setOnClickListener { presenter.onExtendedAddClientClicked() }
        // Both fab buttons share one listener class, told apart by the number each one is given.
        view.findViewById<View>(R.id.fab_add_client).setOnClickListener(CoachClientListFabActionListener(this, 0))
        view.findViewById<View>(R.id.fab_search_client).setOnClickListener(CoachClientListFabActionListener(this, 3))
        view.findViewById<View>(R.id.upgrade_banner).setOnClickListener { presenter.navigator.openCoachMembership() }
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Both reloads run on every resume, including a return from the detail or add screens, so
        // changes made there show up here.
        presenter.refreshClientList()
        presenter.loadTotalClientsAmount()
    }

    /**
     * requireView throws when the fragment has no view, so these helpers only work while isActive
     * is true.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    override fun showContent() {
        find<View>(R.id.client_list).show()
        find<View>(R.id.empty_state).gone()
    }

    override fun showUpgradeBanner() = find<View>(R.id.upgrade_banner).show()

    override fun hideUpgradeBanner() = find<View>(R.id.upgrade_banner).gone()

    override fun showClientLimit(limit: Int) {
        find<TextView>(R.id.client_limit).apply {
            text = getString(R.string.coach_client_limit, limit)
            show()
        }
    }

    override fun showUnlimitedClients() = find<View>(R.id.client_limit).gone()

    override fun showClientLimitReached() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.coach_client_limit_reached)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showAddClientOption() = find<View>(R.id.fab_collapsed).show()

    override fun hideAddClientOption() = find<View>(R.id.fab_collapsed).gone()

    override fun showEmptyState() {
        find<NoContentView>(R.id.empty_state).apply {
            setContent(R.drawable.ic_person_toned, R.string.no_content_coach_clients)
            show()
        }
        // The empty state and the list are shown one at a time.
        find<View>(R.id.client_list).gone()
    }

    override fun hideEmptyState() = find<View>(R.id.empty_state).gone()

    override fun showFabMenu() = find<View>(R.id.fab_collapsed).show()

    override fun showAddClientButton() = find<View>(R.id.add_client_button).show()

    override fun showMoreOptions() = find<BrandAwareFabMenu>(R.id.fab_collapsed).expand()

    override fun showClientsHint() = find<View>(R.id.clients_hint).show()

    /**
     * Hides the same clients_hint view that showClientsHint shows.
     */
    override fun hidePermissionHint() = find<View>(R.id.clients_hint).gone()

    /** By hand, or from the phone's contacts. */
    override fun showAddClientDialog() {
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.coach_add_client_manually), getString(R.string.coach_add_client_from_contacts))) { _, which ->
                if (which == 0) presenter.onFabItemAddClientClicked() else presenter.onFabItemAddClientFromContactsClicked()
            }
            .show()
    }

    /** Lets the coach pick a contact; the pick comes back to the coach home as request 13. */
    override fun showContactsImportOption() {
        // Because this uses the activity's startActivityForResult, the pick result goes to the
        // activity and not to this fragment's onActivityResult.
        requireActivity().startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT)
    }

    override fun showPermissionRationale() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.coach_contacts_permission_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.requestContactsPermission() }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun showClientDetails(coachClient: CoachClient, position: Int) {
        // The client is stored before navigating because openCoachClientDetail is not given the
        // client.
        presenter.coachClientDataMapper.storeClient(coachClient)
        presenter.navigator.openCoachClientDetail(false, false)
    }

    override fun showUnsubscribeError() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.general_save_error)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showProgress() = find<View>(R.id.loader).show()

    override fun hideProgress() = find<View>(R.id.loader).gone()

    override fun showRetry() {
        find<NoContentView>(R.id.empty_state).apply {
            // Reuses the empty-state view with no image and a network error text, and turns the
            // whole view into a button that syncs again.
            setContent(null, R.string.error_no_network_connection)
            setOnClickListener { presenter.syncClients() }
            show()
        }
    }

    override fun hideClientList() = find<View>(R.id.client_list).gone()

    override fun hideRefreshing() {
        // Stops the spinner that the swipe gesture started.
        find<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun hideLoading() = find<View>(R.id.loader).gone()

    override fun showUpgradeDialog() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.coach_client_limit_upgrade)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.navigator.openCoachMembership() }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    override fun showPagedClients(lifecycle: Lifecycle, clients: PagingData<CoachClientListItem>) {
        // submitData takes the lifecycle so that paging stops along with it.
        adapter.submitData(lifecycle, clients)
    }

    override fun setClientCount(count: Int) {
        // count both picks the plural form and fills it in; for example, 1 picks the singular text
        // and 5 the plural.
        find<TextView>(R.id.client_count).text = resources.getQuantityString(R.plurals.coach_client_count, count, count)
    }

    /**
     * True only while the fragment is attached and has a view, the only state in which find can
     * reach views.
     */
    override fun isActive(): Boolean = isAdded && view != null

    companion object {
        const val REQUEST_PICK_CONTACT = 13
    }
}
