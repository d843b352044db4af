package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.IProgressNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

/**
 * Binds Navigator as IProgressNavigator; get() throws, so only the static method is usable.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory implements Factory {
  /**
   * Returns navigator unchanged; instance is checked for null and otherwise not used.
   */
  public static IProgressNavigator provideProgressNavigator(FitnessLibraryNavigationModule instance,
      Navigator navigator) {
    Objects.requireNonNull(instance);
    return navigator;
  }

  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
