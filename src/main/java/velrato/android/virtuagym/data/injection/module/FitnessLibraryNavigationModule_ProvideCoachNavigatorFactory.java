/*
 * Exposes a Navigator under the ICoachNavigator type. get() pulls a Navigator from
 * navigatorProvider and passes it, with the module, to provideCoachNavigator, which returns that
 * same object unchanged. The module is only checked for null and is not otherwise used.
 */
package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.ICoachNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Binds Navigator as ICoachNavigator.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory implements Factory {
  public final FitnessLibraryNavigationModule module;

  public final Provider<Navigator> navigatorProvider;

  public FitnessLibraryNavigationModule_ProvideCoachNavigatorFactory(FitnessLibraryNavigationModule module,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static ICoachNavigator provideCoachNavigator(FitnessLibraryNavigationModule instance,
      Navigator navigator) {
    // Throws NullPointerException when the module is null; a null navigator is not checked and
    // passes through as is.
    Objects.requireNonNull(instance);
    return navigator;
  }

  @Override
  public final Object get() {
    // The provider is asked on every call, so whether the same Navigator comes back depends on
    // that provider.
    return provideCoachNavigator(module, navigatorProvider.get());
  }
}
