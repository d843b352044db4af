/*
 * Dagger Factory binding for AntSessionConnectionMessageFactory with empty scope and qualifier
 * metadata; the class holds no fields and receives no constructor dependencies.
 */
package velrato.android.features.devices.domain.ant.session;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AntSessionConnectionMessageFactory_Factory
    implements Factory<AntSessionConnectionMessageFactory> {
  @Override
  public AntSessionConnectionMessageFactory get() {
    throw null;
  }
}
