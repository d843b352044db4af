package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.IProNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

/**
 * Binds Navigator as IProNavigator; get() throws, so only the static method is usable.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideProNavigatorFactory implements Factory {
  /**
   * Returns navigator unchanged; a null navigator passes straight through.
   */
  public static IProNavigator provideProNavigator(FitnessLibraryNavigationModule instance,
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
