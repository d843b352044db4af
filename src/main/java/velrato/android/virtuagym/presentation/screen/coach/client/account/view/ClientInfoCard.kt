/*
 * A card that lists sections of the selected client's account and opens the matching edit screen
 * when a row is tapped. initView inflates the layout and builds a vertical list whose adapter
 * routes clicks by item type through the presenter's navigator. It then registers this card as the
 * presenter's view. loadData asks the presenter to load the selected coach client, and
 * showNavigationCards is the view callback that puts the delivered items into the adapter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.ClientInfoCardPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientAddressActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBankActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.NavigationCardAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_client_info_card.view.*

class ClientInfoCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ClientInfoCardPresenter.View {

    // Filled by injectDependencies; all three injected fields are lateinit, so reading them before
    // injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: ClientInfoCardPresenter

    @Inject
    lateinit var accountRepository: MemberPermissionsRepository

    @Inject
    lateinit var accentColor: AccentColor

    private lateinit var adapter: NavigationCardAdapter

    // Answers the presenter from the permission repository, checking only the CREATE_MEMBER
    // option.
    override fun canCreateMember(): Boolean = accountRepository.hasPermission(MemberPermissionsOption.CREATE_MEMBER)

    override fun initView() {
        val view = View.inflate(context, R.layout.view_client_info_card, null)
        setContentView(view)

        list.layoutManager = LinearLayoutManager(context)
        val navigationItemSpacing = resources.getDimensionPixelSize(R.dimen.navigation_item_spacing)
        // Adds navigationItemSpacing pixels of vertical space between rows.
        list.addItemDecoration(VerticalSpaceItemDecoration(navigationItemSpacing, false))
        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClicked(item: NavigationCardItem) {
                // Types are matched by exact string; an item with any other type is ignored and
                // nothing opens.
                when (item.type) {
                    "general_info_type" -> {
                        // The navigator is read from the presenter at click time, and its activity
                        // is the Intent's context.
                        val navigator = presenter.navigator
                        navigator.startActivity(Intent(navigator.activity, EditClientBasicInfoActivity::class.java))
                    }
                    "address_info_type" -> {
                        val navigator = presenter.navigator
                        navigator.startActivity(Intent(navigator.activity, EditClientAddressActivity::class.java))
                    }
                    "bank_details_type" -> {
                        val navigator = presenter.navigator
                        navigator.startActivity(Intent(navigator.activity, EditClientBankActivity::class.java))
                    }
                }
            }
        })

        list.adapter = adapter

        // Set last, after the lateinit adapter is assigned, so a presenter callback into
        // showNavigationCards finds the adapter ready.
        presenter.view = this
    }

    override fun showNavigationCards(items: List<NavigationCardItem>) {
        // Replaces the whole list and redraws every row; an empty list leaves the card with no
        // rows.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun injectDependencies() {
        // Supplies the presenter, permission repository and accent colour fields declared above.
        Injector.viewComponent(this).injectClientInfoCard(this)
    }

    override fun loadData() {
        presenter.loadSelectedCoachClient()
    }
}
