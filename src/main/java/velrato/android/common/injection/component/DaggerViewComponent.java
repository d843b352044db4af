package velrato.android.common.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.widget.dayselector.DaySelectorWidget;
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText;
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView;
import velrato.android.common.presentation.widget.search.SearchBar;

import java.util.Objects;

/**
 * Injects views from a parent ApplicationComponent; this component holds no state of its own.
 */
@DaggerGenerated
public final class DaggerViewComponent {

    public static final class Builder {

      public ApplicationComponent applicationComponent;

      public ViewComponent build() {
        Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
        return new ViewComponentImpl(applicationComponent);
      }
    }

    public static final class ViewComponentImpl implements ViewComponent {

      public final ApplicationComponent applicationComponent;

      public ViewComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;
      }

      @Override
      public void inject(BrandAwareRadioButtonView brandAwareRadioButtonView) {
        AccentColor accentColor = applicationComponent.getAccentColor();
        Objects.requireNonNull(accentColor, "Cannot return null from a non-@Nullable component method");
        brandAwareRadioButtonView.accentColor = accentColor;
        PrimaryColor primaryColor = applicationComponent.getPrimaryColor();
        Objects.requireNonNull(primaryColor, "Cannot return null from a non-@Nullable component method");
        brandAwareRadioButtonView.primaryColor = primaryColor;
      }

      @Override
      public void inject(BrandAwareEditText brandAwareEditText) {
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
        PrimaryColor color = applicationComponent.getPrimaryColor();
        Objects.requireNonNull(color, "Cannot return null from a non-@Nullable component method");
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
