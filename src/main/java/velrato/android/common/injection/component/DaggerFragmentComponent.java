/*
 * Injects fragment dependencies from services exposed by an ApplicationComponent: the filter
 * bottom sheet gets an adapter whose image loader is built around the application context and
 * platform URL, and the carousel gets a dimension converter. The builder needs the component
 * assigned to its public field, and onStart and onStop do nothing.
 */
package velrato.android.common.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment;
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment;

import java.util.Objects;

@DaggerGenerated
public final class DaggerFragmentComponent {

    /**
     * applicationComponent must be assigned before build, which throws IllegalStateException
     * otherwise.
     */
    public static final class Builder {

      public ApplicationComponent applicationComponent;

      public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
        return new FragmentComponentImpl(applicationComponent);
      }
    }

    public static final class FragmentComponentImpl implements FragmentComponent {

      public final ApplicationComponent applicationComponent;

      public FragmentComponentImpl(ApplicationComponent applicationComponentParam) {
        this.applicationComponent = applicationComponentParam;

      }

      @Override
      public void onStart() {}

      @Override
      public void onStop() {}

      @Override
      public void injectFilterOptionFragment(BottomSheetFilterOptionFragment bottomSheetFilterOptionFragment) {
        // A new adapter and image loader are built for each injection. The loader uses the
        // application context, not the default context, and a null context or PlatformUrl aborts
        // with NullPointerException.
        BottomSheetFilterOptionAdapter adapter = new BottomSheetFilterOptionAdapter();
        Context context = applicationComponent.getApplicationContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ImageLoader imageLoader = new ImageLoader(context);
        PlatformUrl platformUrl = applicationComponent.getPlatformUrl();
        Objects.requireNonNull(platformUrl, "Cannot return null from a non-@Nullable component method");
        imageLoader.platformUrl = platformUrl;
        adapter.imageLoader = imageLoader;
        bottomSheetFilterOptionFragment.adapter = adapter;
      }

      @Override
      public void injectCarouselFragment(CarouselFragment carouselFragment) {
        // A null from the component aborts the injection with NullPointerException before the
        // field is set.
        DimensionConverter dimensionConverter = applicationComponent.getDimensionConverter();
        Objects.requireNonNull(dimensionConverter, "Cannot return null from a non-@Nullable component method");
        carouselFragment.dimensionConverter = dimensionConverter;
      }
    }
}
