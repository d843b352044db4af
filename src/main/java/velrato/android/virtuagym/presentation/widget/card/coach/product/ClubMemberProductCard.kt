/*
 * Shows a club member's credits list and pro account status as a card whose content the presenter
 * drives. initView sets up the RecyclerView, its adapter and the pro account row's click, then
 * registers the card as the presenter's view. loadData then starts the presenter. The presenter
 * moves the card between loading, content and error states by switching the visibility of the
 * error text, list, pro account row and loader, with each switch animated by a delayed transition.
 * The status methods only rewrite the text and colour of the pro account status label.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.credit.view.ClubMemberCreditDetailActivity
import velrato.android.virtuagym.presentation.widget.card.productscard.view.ClubMemberCreditItemAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.text.DateFormat

import javax.inject.Inject

class ClubMemberProductCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ClubMemberProductCardPresenter.View {

    /**
     * Per-id cache for findView; ids that are not found are not stored, so they are looked up
     * again.
     */
    private val views = LinkedHashMap<Int, View>()

    /**
     * Assigned in initView; showCredits uses it, so initView has to run first.
     */
    lateinit var adapter: ClubMemberCreditItemAdapter

    @Inject
    lateinit var presenter: ClubMemberProductCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    override fun loadData() {
        presenter.start()
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_club_member_product_card, null))
        title = resources.getString(R.string.club_member_product_card_title)

        (findView(R.id.list) as RecyclerView).layoutManager = LinearLayoutManager(context)
        // A tap on a credit is sent through presenter.view, which ends up in openCreditDetail on
        // this card once initView has set it.
        adapter =
            ClubMemberCreditItemAdapter(object : ClubMemberCreditItemAdapter.OnClickListener {
                override fun onCreditClicked(credit: ClubMemberCredit) {
                    presenter.view.openCreditDetail(credit)
                }
            })
        (findView(R.id.list) as RecyclerView).adapter = adapter

        (findView(R.id.pro_account) as RelativeLayout).setOnClickListener {
            presenter.onProAccountClicked()
        }

        presenter.view = this
    }

    /**
     * The inactive state uses the secondary text colour; every active variant below uses the
     * positive colour.
     */
    override fun showInactiveStatus() {
        (findView(R.id.pro_account_status) as AppCompatTextView).text =
            resources.getString(R.string.pro_account_status_inactive)
        (findView(R.id.pro_account_status) as AppCompatTextView).setTextColor(ContextCompat.getColor(context, R.color.fg_text_secondary))
    }

    override fun showActiveStatus() {
        (findView(R.id.pro_account_status) as AppCompatTextView).text =
            resources.getString(R.string.pro_account_status_active)
        (findView(R.id.pro_account_status) as AppCompatTextView).setTextColor(ContextCompat.getColor(context, R.color.positive))
    }

    /**
     * The date is placed into the string resource after formatDate turns it into a short,
     * locale-aware date.
     */
    override fun showActiveTill(timestamp: Timestamp) {
        (findView(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(
            R.string.pro_account_status_active_till, formatDate(timestamp)
        )
        (findView(R.id.pro_account_status) as AppCompatTextView).setTextColor(ContextCompat.getColor(context, R.color.positive))
    }

    override fun showActiveFrom(timestamp: Timestamp) {
        (findView(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(
            R.string.pro_account_status_active_from, formatDate(timestamp)
        )
        (findView(R.id.pro_account_status) as AppCompatTextView).setTextColor(ContextCompat.getColor(context, R.color.positive))
    }

    /**
     * The list and pro row become INVISIBLE rather than GONE, so they keep their space while the
     * loader shows and the layout does not jump.
     */
    override fun showLoading() {
        TransitionManager.beginDelayedTransition(findView(R.id.constraint_layout) as ConstraintLayout)

        (findView(R.id.error) as TextView).visibility = View.GONE
        (findView(R.id.list) as RecyclerView).visibility = View.INVISIBLE
        (findView(R.id.pro_account) as RelativeLayout).visibility = View.INVISIBLE
        (findView(R.id.loader) as RelativeLayout).visibility = View.VISIBLE
    }

    /**
     * The extra key is a plain string, so it has to match the key the detail activity reads.
     */
    override fun openProDetail(localMemberId: Long) {
        val intent = Intent(context, ClubMemberProDetailActivity::class.java)
        intent.putExtra("extra_local_member_id", localMemberId)
        context.startActivity(intent)
    }

    override fun openCreditDetail(credit: ClubMemberCredit) {
        context.startActivity(
            Intent(context, ClubMemberCreditDetailActivity::class.java).apply {
                // This putExtra call compiles only because ClubMemberCredit matches one of the
                // Parcelable or Serializable overloads of putExtra.
                putExtra("extra_club_member_credit", credit)
            }
        )
    }

    /**
     * With zero credits the list is GONE, but the pro account row still shows; with one or more
     * credits, both show.
     */
    override fun showCredits(credits: List<ClubMemberCredit>) {
        TransitionManager.beginDelayedTransition(findView(R.id.constraint_layout) as ConstraintLayout)
        (findView(R.id.error) as TextView).visibility = View.GONE
        (findView(R.id.list) as RecyclerView).visibility = if (credits.size > 0) View.VISIBLE else View.GONE
        (findView(R.id.pro_account) as RelativeLayout).visibility = View.VISIBLE
        (findView(R.id.loader) as RelativeLayout).visibility = View.GONE

        (findView(R.id.list) as RecyclerView).post {
            try {
                adapter.setItems(credits)
            } catch (e: Exception) {
                // Failures while updating the list are ignored
            }
        }
    }

    /**
     * Only the error text stays visible; the list and pro row keep their space as INVISIBLE.
     */
    override fun showError() {
        TransitionManager.beginDelayedTransition(findView(R.id.constraint_layout) as ConstraintLayout)
        (findView(R.id.error) as TextView).visibility = View.VISIBLE
        (findView(R.id.list) as RecyclerView).visibility = View.INVISIBLE
        (findView(R.id.pro_account) as RelativeLayout).visibility = View.INVISIBLE
        (findView(R.id.loader) as RelativeLayout).visibility = View.GONE
    }

    /**
     * Hides the whole card, not just its content.
     */
    override fun resetView() {
        UIExtensionsUtils.hide(this)
    }

    override fun enableProAccount() {
        (findView(R.id.pro_account) as RelativeLayout).isClickable = true
    }

    override fun disableProAccount() {
        (findView(R.id.pro_account) as RelativeLayout).isClickable = false
    }

    /**
     * The card shows only when a member id is set, meaning getMemberId is non-zero.
     */
    override fun shouldShowCard(): Boolean = userDetails.getMemberId() != 0L

    /**
     * Uses DateFormat.SHORT in the locale from Language.getSupportedDefaultLocale, so the order of
     * day and month and the separators follow that locale.
     */
    fun formatDate(timestamp: Timestamp): String {
        return DateFormat.getDateInstance(DateFormat.SHORT, Language.getSupportedDefaultLocale()).format(timestamp.toDate())
    }

    /**
     * Same caching lookup as described for the views field.
     */
    override fun findView(id: Int): View? {
        return views.getOrPut(id) {
            findViewById(id) ?: return null
        }
    }

    companion object {
        const val UNSET_VALUE = 0
    }
}
