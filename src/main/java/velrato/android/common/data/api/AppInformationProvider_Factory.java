/*
 * Dagger factory for AppInformationProvider: each get call constructs a new provider with no
 * arguments, so repeated requests never share an instance through this factory.
 */
package velrato.android.common.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppInformationProvider_Factory implements Factory<AppInformationProvider> {
  @Override
  public final AppInformationProvider get() {
    return new AppInformationProvider();
  }

  public static final class InstanceHolder {
  }
}
