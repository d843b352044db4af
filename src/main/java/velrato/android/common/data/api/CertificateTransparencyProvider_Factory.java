/*
 * Dagger factory supplying CertificateTransparencyProvider objects, where get builds a new
 * provider with the no-argument constructor each time and the factory itself stores no state.
 */
package velrato.android.common.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CertificateTransparencyProvider_Factory implements Factory<CertificateTransparencyProvider> {
  @Override
  public final CertificateTransparencyProvider get() {
    return new CertificateTransparencyProvider();
  }

  public static final class InstanceHolder {
  }
}
