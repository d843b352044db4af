/*
 * Dagger factory for QrCodeGenerator: each get call returns a freshly constructed generator, so
 * callers never share an instance through this factory.
 */
package velrato.android.common.data.qr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class QrCodeGenerator_Factory implements Factory<QrCodeGenerator> {
  @Override
  public final QrCodeGenerator get() {
    return new QrCodeGenerator();
  }

  public static final class InstanceHolder {
  }
}
