/*
 * Renders the coach's products as inflated rows inside the card's products container, and animates
 * that container's height for the show more / show less toggle. initView() inflates the layout,
 * hands itself to the presenter and subscribes the presenter's callback to the coach details bus.
 * The presenter then calls back through the View interface. Container lookups go through an id
 * cache shared by the list code and the animator.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.products.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch2.ClickDispatcher
import rx.functions.Action1
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.circularprogressbar.ViewAnimatorUpdateListener
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Card with the products and prices of the coach whose details are open.
 */
class CoachProductsCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachProductsCardPresenter.View {

    @Inject lateinit var presenter: CoachProductsCardPresenter

    /**
     * Maps view ids to looked-up views. getOrPut treats a stored null as absent, so an id that is
     * not found is searched again on every call.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * getDimension() returns the dimension in pixels for the current display, as a Float.
     */
    override val productItemHeight: Float
        get() = resources.getDimension(R.dimen.coach_product_item_height)

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_coach_products_card, null))
        presenter.view = this
        presenter.subscriptions.add(presenter.coachDetailsBus.subscribeCoachProfileLoaded(Action1 { MultiplexedCallback(presenter, 11).call(it) }))
    }

    /** The content view by id, looked up once (the animator resizes the list through it). */
    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun showContentContainer() {
        findCachedViewById(R.id.products_container)?.visibility = View.VISIBLE
    }

    override fun setCardTitle(title: String) {
        this.title = title
    }

    override fun updateProductList(products: List<CoachProfileProduct>) {
        val container = findCachedViewById(R.id.products_container) as LinearLayout
        // Old rows are removed first, so a second profile event replaces the list instead of
        // appending to it.
        container.removeAllViews()
        // DecimalFormat uses the default locale's separator. A price of 12.5 with sign S prints
        // S12.50, or S12,50 under a locale with a decimal comma. A null price leaves the price
        // text empty, and a null sign drops only the prefix.
        val priceFormat = DecimalFormat("0.00")
        products.forEach { product ->
            val row = LayoutInflater.from(context).inflate(R.layout.view_coach_product_item, container, false)
            row.findViewById<TextView>(R.id.product_name).text = product.name
            row.findViewById<TextView>(R.id.product_price).text =
                product.price?.let { (product.currencySign ?: "") + priceFormat.format(it) } ?: ""
            container.addView(row)
        }
    }

    override fun setTopActionTitleAndListener(title: String) {
        // Action 7 of the shared dispatcher toggles the list.
        setBottomAction(title, ClickDispatcher(this, 7))
    }

    override fun setCardClickablity(clickable: Boolean) {
        isClickable = clickable
    }

    override fun animateCardVisibility(height: Int, duration: Long) {
        val container = findCachedViewById(R.id.products_container) as LinearLayout
        // The animation starts from the container's current measured height, not from the last
        // target.
        val animator = ValueAnimator.ofInt(container.height, height)
        animator.duration = duration
        // Kind 10 sets the products list's height on each frame.
        animator.addUpdateListener(ViewAnimatorUpdateListener(this, 10))
        animator.start()
    }

    override fun hideTopActionGroup() {
        bottomActionCard?.visibility = View.GONE
    }

    override fun hideCard() {
        visibility = View.GONE
    }
}
