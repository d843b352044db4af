/*
 * Holds the coach's products for the products card and switches the card between the whole list
 * and its first three rows. The view assigns itself and adds its bus subscription to
 * subscriptions. onShowAllClicked() then flips isShowFullList, relabels the card's action and
 * animates the product container to the new height.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.coachprofile.CoachProfileProduct
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Presenter of the coach's products card: the profile published on the coach details bus fills
 * it (MultiplexedCallback case 11); a long list starts collapsed to three rows.
 */
class CoachProductsCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    lateinit var view: View
    /**
     * Empty until a profile arrives. The expanded height is row height × product count, so an
     * empty list animates to zero.
     */
    var products: List<CoachProfileProduct> = emptyList()
    /** True while the list is collapsed and the card offers "show more". */
    var isShowFullList = false
    val subscriptions = CompositeSubscription()

    /** Expands a collapsed list to all its rows, or collapses it back to three. */
    fun onShowAllClicked() {
        // Heights come from productItemHeight. With 40.6 px rows and 5 products, the expanded
        // target is (40.6 × 5).toInt() = 203, while the collapsed target is 40 × 3 = 120, because
        // that branch truncates before multiplying. The flag starts false, so the first call takes
        // the collapsing branch.
        if (isShowFullList) {
            view.setTopActionTitleAndListener(resourceRetriever.getString(R.string.show_less))
            view.animateCardVisibility((view.productItemHeight * products.size).toInt(), ANIMATION_DURATION)
        } else {
            view.setTopActionTitleAndListener(resourceRetriever.getString(R.string.show_more))
            view.animateCardVisibility(view.productItemHeight.toInt() * 3, ANIMATION_DURATION)
        }
        isShowFullList = !isShowFullList
    }

    interface View {
        /** Height of one product row in pixels. */
        val productItemHeight: Float
        fun showContentContainer()
        fun setCardTitle(title: String)
        fun updateProductList(products: List<CoachProfileProduct>)
        fun setTopActionTitleAndListener(title: String)
        fun setCardClickablity(clickable: Boolean)
        fun animateCardVisibility(height: Int, duration: Long)
        fun hideTopActionGroup()
        fun hideCard()
    }

    companion object {
        const val ANIMATION_DURATION = 300L
    }
}
