/*
 * Shows the signed-in member's club credits in a list. initView sets up the list with the adapter
 * and gives the presenter its view reference, and the presenter then fills the card through
 * showLoading, showCredits and showError. A tapped credit opens its detail screen with the credit
 * as an intent extra. The loader, list and error views are toggled so that only the current
 * state's view shows.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.credit.view.ClubMemberCreditDetailActivity
import velrato.android.virtuagym.presentation.widget.card.productscard.presenter.HomeMeProductsCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Card of the "me" tab with the member's own club credits; a credit opens its detail.
 */
class HomeMeProductsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), HomeMeProductsCardPresenter.View {

    @Inject lateinit var presenter: HomeMeProductsCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    /**
     * The adapter is built at construction, before injection. It only uses the context at tap
     * time, so that order does not matter.
     */
    val adapter = ClubMemberCreditItemAdapter(object : ClubMemberCreditItemAdapter.OnClickListener {
        override fun onCreditClicked(credit: ClubMemberCredit) {
            // putExtra with the credit compiles only if ClubMemberCredit is Parcelable or
            // Serializable.
            context.startActivity(Intent(context, ClubMemberCreditDetailActivity::class.java).putExtra("extra_club_member_credit", credit))
        }
    })

    override fun injectDependencies() {
        Injector.viewComponent(this).injectHomeMeProductsCard(this)
    }

    /** Only a club member has credits. */
    override fun shouldShowCard(): Boolean = userDetails.getMemberId() != 0L

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_club_member_product_card, null))
        title = resources.getString(R.string.home_me_products_card_title)
        // The shared layout's pro account view is hidden for this card.
        findView(R.id.pro_account).visibility = View.GONE
        val list = findView(R.id.list) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // This must be set before loadData runs, because the presenter calls back into the view.
        presenter.view = this
    }

    override fun loadData() {
        presenter.loadData()
    }

    override fun showLoading() {
        findView(R.id.error).visibility = View.GONE
        findView(R.id.loader).visibility = View.VISIBLE
    }

    override fun showCredits(credits: List<ClubMemberCredit>) {
        findView(R.id.loader).visibility = View.GONE
        // An empty list hides the list view and shows no message, leaving just the title.
        findView(R.id.list).visibility = if (credits.isEmpty()) View.GONE else View.VISIBLE
        adapter.setItems(credits)
    }

    override fun showError() {
        // The list is not hidden here, so rows from an earlier load stay visible next to the
        // error.
        findView(R.id.loader).visibility = View.GONE
        (findView(R.id.error) as TextView).visibility = View.VISIBLE
    }
}
