/*
 * Exposes a Navigator under the IProgressNavigator type. get() fetches a Navigator from
 * navigatorProvider and passes it, together with the module, to provideProgressNavigator, which
 * returns that object unchanged. The module is only null-checked and otherwise ignored.
 */
package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.IProgressNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Binds Navigator as IProgressNavigator.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory implements Factory {
  public final FitnessLibraryNavigationModule module;

  public final Provider<Navigator> navigatorProvider;

  public FitnessLibraryNavigationModule_ProvideProgressNavigatorFactory(FitnessLibraryNavigationModule module,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static IProgressNavigator provideProgressNavigator(FitnessLibraryNavigationModule instance,
      Navigator navigator) {
    // Throws NullPointerException if the module is null; a null navigator is not checked and is
    // returned as it is.
    Objects.requireNonNull(instance);
    return navigator;
  }

  @Override
  public final Object get() {
    // Queries the provider on each call, so whether one Navigator instance is reused depends on
    // that provider.
    return provideProgressNavigator(module, navigatorProvider.get());
  }
}
