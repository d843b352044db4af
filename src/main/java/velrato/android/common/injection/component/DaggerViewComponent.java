/*
 * Fills brand-aware views, cards, widgets and dialog fragments with the colours and helpers they
 * draw with, reading each one from the parent ApplicationComponent at the time of injection. Views
 * receive the AccentColor and PrimaryColor objects that the parent returns. Most reads pass
 * through Objects.requireNonNull, which throws NullPointerException with the shared message when
 * the parent returns null; fields assigned before the failing check stay set. Some views also get
 * a DimensionConverter, ResourceRetriever or SoftKeyboardController, and the user dialogs get a
 * fresh UserDetails and WeightConverter.
 */
package velrato.android.common.injection.component;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.presentation.dialog.UserHeightDialogFragment;
import velrato.android.common.presentation.dialog.UserWeightDialogFragment;
import velrato.android.common.presentation.widget.card.base.ActionCard;
import velrato.android.common.presentation.widget.card.base.BaseCardView;
import velrato.android.common.presentation.widget.card.base.DoubleButtonActionCard;
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.common.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton;
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.common.presentation.widget.fab.BrandAwareFab;
import velrato.android.common.presentation.widget.fab.BrandAwareFabMenu;
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton;
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.presentation.widget.toggle.BrandAwareToggleOption;
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton;
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout;
import velrato.android.common.presentation.widget.subheader.BrandAwareSubHeaderView;
import velrato.android.common.presentation.widget.chip.BrandAwareChip;
import velrato.android.common.presentation.widget.circle.BrandAwareCircledCharacter;
import velrato.android.common.presentation.widget.circle.BrandAwareCircle;
import velrato.android.common.presentation.widget.picker.base.BrandAwareNumberPicker;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.search.SearchBar;

import java.util.Objects;

/**
 * Injects views from a parent ApplicationComponent; this component holds no state of its own.
 */
@DaggerGenerated
public final class DaggerViewComponent {

    /**
     * CommonInjector.getViewComponent sets the one field; build() throws IllegalStateException
     * while it is null.
     */
    public static final class Builder {

      public ApplicationComponent applicationComponent;

      public ViewComponent build() {
        Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
        return new ViewComponentImpl(applicationComponent);
      }
    }

    public static final class ViewComponentImpl implements ViewComponent {

      /**
       * Same text as the messages spelled out inline below, so both forms report the same message.
       */
      private static final String NOT_NULL = "Cannot return null from a non-@Nullable component method";

      /**
       * The only state the component keeps, so building a new one for each view costs a single
       * object.
       */
      public final ApplicationComponent applicationComponent;

      /**
       * Takes the parent as given; a null parent is rejected earlier by the builder.
       */
      public ViewComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
      }

      @Override
      public void inject(BrandAwareRadioButtonView brandAwareRadioButtonView) {
        // Accent is assigned before primary is checked, so a null primary colour leaves the accent
        // already set.
        AccentColor accentColor = applicationComponent.getAccentColor();
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
        brandAwareRadioButtonView.accentColor = accentColor;
        PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
        Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
        brandAwareRadioButtonView.primaryColor = primaryColor;
      }

      @Override
      public void inject(BrandAwareToolbar view) {
        // Toolbar and image view take both colours. Primary is read first here and accent first
        // below, which only changes which null is reported first.
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareImageView view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareLoader view) {
        // Single-colour views such as this one fail only on the colour they use, so a null accent
        // doesn't stop the loader.
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareRoundedButton view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareSwitch view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareFab view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        // Besides the accent, the fab takes the DimensionConverter; a null converter throws after
        // accentColor is already set.
        view.dimensionConverter = Objects.requireNonNull(applicationComponent.getDimensionConverter(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareFabMenu view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareFilterButton view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareCheckBox view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      /**
       * The toggle option, filled selection button, filter button, sub-header, chip and circled
       * character take only the primary colour, each read anew for every view.
       */
      @Override
      public void inject(BrandAwareToggleOption view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareFilledSelectionButton view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareSwipeRefreshLayout view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareTabLayout view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
        // The tab layout also gets the ResourceRetriever alongside its primary colour.
        view.resourceRetriever = Objects.requireNonNull(applicationComponent.getResourceRetriever(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareSubHeaderView view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareChip view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareCircledCharacter view) {
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      /**
       * Unlike BrandAwareCircledCharacter, this circle takes both colours.
       */
      @Override
      public void inject(BrandAwareCircle view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        view.primaryColor = Objects.requireNonNull(applicationComponent.getPrimaryColor(), NOT_NULL);
      }

      @Override
      public void inject(BrandAwareNumberPicker view) {
        view.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        // The picker also takes the SoftKeyboardController, which is handed to the search bar as
        // well.
        view.softKeyboardController = Objects.requireNonNull(applicationComponent.getSoftKeyboardController(), NOT_NULL);
      }

      /**
       * Cards and widgets use named methods instead of inject overloads, and each sets only the
       * accent colour.
       */
      @Override
      public void injectBaseCardView(BaseCardView baseCardView) {
        baseCardView.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void injectActionCard(ActionCard actionCard) {
        actionCard.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void injectDoubleButtonActionCard(DoubleButtonActionCard card) {
        // The double-button card gets the same single accent colour as the plain action card.
        card.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      @Override
      public void injectContentBaseWidget(ContentBaseWidget contentBaseWidget) {
        contentBaseWidget.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
      }

      /** A new UserDetails on each call, as the application component builds them. */
      private UserDetails userDetails() {
        UserDetails userDetails = new UserDetails();
        // The context and ResourceRetriever are assigned without a null check, so a null from the
        // parent reaches UserDetails.
        userDetails.context = applicationComponent.getDefaultContext();
        userDetails.resourceRetriever = applicationComponent.getResourceRetriever();
        // Each UserDetails gets its own WeightConverter, a field the activity component's
        // UserDetails leave unset.
        userDetails.weightConverter = new WeightConverter();
        return userDetails;
      }

      @Override
      public void injectUserHeightDialogFragment(UserHeightDialogFragment userHeightDialogFragment) {
        userHeightDialogFragment.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        // A fresh UserDetails per dialog, so two dialogs never share one.
        userHeightDialogFragment.userDetails = userDetails();
      }

      @Override
      public void injectUserWeightDialogFragment(UserWeightDialogFragment userWeightDialogFragment) {
        userWeightDialogFragment.accentColor = Objects.requireNonNull(applicationComponent.getAccentColor(), NOT_NULL);
        userWeightDialogFragment.userDetails = userDetails();
        // A second WeightConverter, separate from the one inside the dialog's UserDetails.
        userWeightDialogFragment.weightConverter = new WeightConverter();
      }

      @Override
      public void injectBaseDialog(BrandAwareBaseDialog brandAwareBaseDialog) {
        // Base dialogs take the accent colour and the DimensionConverter, each checked just before
        // it is assigned.
        AccentColor accentColor = applicationComponent.getAccentColor();
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
        brandAwareBaseDialog.accentColor = accentColor;
        DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
        Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
        brandAwareBaseDialog.dimensionConverter = dimensionConverter;
      }

      @Override
      public void inject(BrandAwareEditText brandAwareEditText) {
        // The edit text and the day selector below take only the accent colour.
        AccentColor accentColor = applicationComponent.getAccentColor();
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
        brandAwareEditText.accentColor = accentColor;
      }

      @Override
      public void inject(DaySelectorWidget daySelectorWidget) {
        AccentColor accentColor = applicationComponent.getAccentColor();
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
        daySelectorWidget.accentColor = accentColor;
      }
      @Override
      public void inject(SearchBar bar) {
        // Three checked reads. If the keyboard controller is null, the colour and converter are
        // already set when the exception is thrown.
        PrimaryColor color = applicationComponent.getPrimaryColor();
        Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
        // The primary colour is the only brand colour the search bar receives.
        bar.primaryColor = color;
        DimensionConverter converter = applicationComponent.getDimensionConverter();
        Objects.requireNonNull(converter, "Cannot return null from a non-@Nullable component method");
        bar.dimensionConverter = converter;
        SoftKeyboardController controller = applicationComponent.getSoftKeyboardController();
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable component method");
        bar.softKeyboardController = controller;
      }
    }
}
