/*
 * Exposes a Navigator under the IProNavigator type. get() takes a Navigator from navigatorProvider
 * and hands it, with the module, to provideProNavigator, which returns it unchanged. The module is
 * only checked for null and is not otherwise read.
 */
package velrato.android.virtuagym.data.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.presentation.navigation.IProNavigator;
import velrato.android.virtuagym.presentation.navigation.Navigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Binds Navigator as IProNavigator.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FitnessLibraryNavigationModule_ProvideProNavigatorFactory implements Factory {
  public final FitnessLibraryNavigationModule module;

  public final Provider<Navigator> navigatorProvider;

  public FitnessLibraryNavigationModule_ProvideProNavigatorFactory(FitnessLibraryNavigationModule module,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static IProNavigator provideProNavigator(FitnessLibraryNavigationModule instance,
      Navigator navigator) {
    // A null module throws NullPointerException here; the navigator itself gets no null check and
    // is returned as given.
    Objects.requireNonNull(instance);
    return navigator;
  }

  @Override
  public final Object get() {
    // The provider is called anew each time, so reuse of one Navigator is up to that provider.
    return provideProNavigator(module, navigatorProvider.get());
  }
}
