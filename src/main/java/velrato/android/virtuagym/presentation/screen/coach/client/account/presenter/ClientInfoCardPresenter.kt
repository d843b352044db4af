/*
 * Builds the three navigation cards of a coach client's info screen from the client currently
 * selected in the repository. loadSelectedCoachClient reads that client on the schedulers set by
 * applySchedulers, turns its name, address and bank details into NavigationCardItem entries and
 * passes the list to the view. The view field must be assigned before the load delivers, since the
 * success callback calls it. The subscription goes into subscriptions so the owner can release a
 * pending load.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ClientInfoCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    lateinit var view: View
    /**
     * Holds the load subscription; unsubscribing or clearing it stops a pending result from
     * reaching the view.
     */
    val subscriptions = CompositeSubscription()

    companion object {
        // One type tag per card, attached to each NavigationCardItem so the three cards stay
        // distinguishable once they are in the list.
        const val GENERAL_INFO_TYPE = "general_info_type"
        const val ADDRESS_TYPE = "address_info_type"
        const val BANK_DETAILS_TYPE = "bank_details_type"
    }

    fun loadSelectedCoachClient() {
        val subscription = coachClientRepository
                .findSelected()
                .applySchedulers()
                .subscribeOnSuccess { client ->
                    if (client != null) {
                        // Only reached when a client is selected; with a null client nothing is
                        // shown and the view keeps its previous content. Cards are added in a
                        // fixed order: general info, address, bank details.
                        val cardItemList = mutableListOf<NavigationCardItem>()
                        val name = "${client.firstname} ${client.lastname}"
                        cardItemList.add(NavigationCardItem(R.drawable.ic_person, R.string.client_info_general_info, name = name, type = GENERAL_INFO_TYPE))

                        // A null or empty address is replaced by the add-address prompt text, so
                        // the card always has a label; the !! below only runs after that check has
                        // ruled out null.
                        val address: String = if (client.address.isNullOrEmpty()) {
                            resourceRetriever.getString(R.string.client_info_add_address)
                        } else {
                            client.address!!
                        }
                        cardItemList.add(NavigationCardItem(R.drawable.ic_location_marker, R.string.client_info_address, name = address, type = ADDRESS_TYPE))

                        // Same rule as the address: missing bank details show the add-bank-details
                        // prompt instead.
                        val bankDetails = if (client.bankDetails.isNullOrEmpty()) {
                            resourceRetriever.getString(R.string.client_info_add_bank_details)
                        } else {
                            client.bankDetails!!
                        }
                        cardItemList.add(NavigationCardItem(R.drawable.ic_wallet, R.string.client_info_bank_details, name = bankDetails, type = BANK_DETAILS_TYPE))

                        view.showNavigationCards(cardItemList)
                    }
                }
        subscriptions.add(subscription)
    }

    /**
     * canCreateMember is part of the contract but is not called by this presenter.
     */
    interface View {
        fun showNavigationCards(items: List<NavigationCardItem>)
        fun canCreateMember(): Boolean
    }
}
