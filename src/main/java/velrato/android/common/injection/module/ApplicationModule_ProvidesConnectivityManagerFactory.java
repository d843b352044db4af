/*
 * Supplies the ConnectivityManager by calling the module's provide method on each get, with no
 * caching. The static form serves callers that hold only the module.
 */
package velrato.android.common.injection.module;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvidesConnectivityManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return providesConnectivityManager(module);
  }

  public static ConnectivityManager providesConnectivityManager(ApplicationModule instance) {
    // getSystemService returns null for a service the device does not offer, and here that null
    // becomes a NullPointerException.
    return Objects.requireNonNull(instance.providesConnectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
