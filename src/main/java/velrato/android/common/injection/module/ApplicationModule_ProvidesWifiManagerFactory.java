/*
 * Provides the WifiManager, which the module takes from the application context. Each get calls
 * the module again through the static method.
 */
package velrato.android.common.injection.module;

import android.net.wifi.WifiManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidesWifiManagerFactory implements Factory<WifiManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvidesWifiManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WifiManager get() {
    return providesWifiManager(module);
  }

  public static WifiManager providesWifiManager(ApplicationModule instance) {
    // Throws NullPointerException with this message if the module returns null, instead of
    // returning it.
    return Objects.requireNonNull(instance.providesWifiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
