package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.ICoachNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

/**
 * Binds Navigator as ICoachNavigator; get() throws, so only the static method is usable.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory implements Factory {
  /**
   * Returns navigator unchanged; instance must be non-null but is otherwise not used.
   */
  public static ICoachNavigator provideCoachNavigator(FitnessLibraryNavigationModule instance,
      Navigator navigator) {
    // Throws NullPointerException when instance is null; navigator itself is not checked.
    Objects.requireNonNull(instance);
    return navigator;
  }

  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
