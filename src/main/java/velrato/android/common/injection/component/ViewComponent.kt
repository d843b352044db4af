/*
 * A custom view or dialog hands itself to the method for its type so its dependencies are filled
 * in place. Most view types share the overloaded name inject, so the Kotlin compiler picks the
 * overload from the argument's static type at the call site. The base card, dialog and content
 * widget types use distinct names instead. Every method returns Unit, so the caller keeps using
 * its own instance.
 */
package velrato.android.common.injection.component

import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.common.presentation.widget.card.base.ActionCard
import velrato.android.common.presentation.dialog.UserHeightDialogFragment
import velrato.android.common.presentation.dialog.UserWeightDialogFragment
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView
import velrato.android.common.presentation.widget.chip.BrandAwareChip
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter
import velrato.android.common.presentation.widget.circle.BrandAwareCircle
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.search.SearchBar

/**
 * Injects the common layer's views from the application component.
 */
interface ViewComponent {
    /**
     * Overloads are resolved at compile time. A view passing this reaches the overload of its
     * declared class, or of its most specific listed supertype if its own class is not listed. A
     * type that matches none does not compile.
     */
    fun inject(brandAwareRadioButtonView: BrandAwareRadioButtonView)
    fun inject(view: BrandAwareToolbar)
    fun inject(view: BrandAwareImageView)
    fun inject(view: BrandAwareLoader)
    fun inject(view: BrandAwareRoundedButton)
    fun inject(view: BrandAwareSwitch)
    fun inject(view: BrandAwareFab)
    fun inject(view: BrandAwareFabMenu)
    fun inject(view: BrandAwareFilterButton)
    fun inject(view: BrandAwareCheckBox)
    fun inject(view: BrandAwareToggleOption)
    fun inject(view: BrandAwareFilledSelectionButton)
    fun inject(view: BrandAwareSwipeRefreshLayout)
    fun inject(view: BrandAwareTabLayout)
    fun inject(view: BrandAwareSubHeaderView)
    fun inject(view: BrandAwareChip)
    fun inject(view: BrandAwareCircledCharacter)
    fun inject(view: BrandAwareCircle)
    fun inject(view: BrandAwareNumberPicker)

    /**
     * A distinct name means a subclass calling this with this always reaches the base dialog's
     * method, whatever overloads of inject exist.
     */
    fun injectBaseDialog(brandAwareBaseDialog: BrandAwareBaseDialog)
    fun inject(brandAwareEditText: BrandAwareEditText)
    fun inject(daySelectorWidget: DaySelectorWidget)
    fun inject(searchBar: SearchBar)
    /**
     * Named methods let each card type be reached explicitly; a view passed here must be a
     * BaseCardView or compilation fails.
     */
    fun injectBaseCardView(baseCardView: BaseCardView)
    fun injectActionCard(actionCard: ActionCard)
    fun injectDoubleButtonActionCard(card: DoubleButtonActionCard)
    fun injectContentBaseWidget(contentBaseWidget: ContentBaseWidget)
    /**
     * The height and weight dialog fragments are injected through this view component, not through
     * FragmentComponent.
     */
    fun injectUserHeightDialogFragment(userHeightDialogFragment: UserHeightDialogFragment)
    fun injectUserWeightDialogFragment(userWeightDialogFragment: UserWeightDialogFragment)
}
