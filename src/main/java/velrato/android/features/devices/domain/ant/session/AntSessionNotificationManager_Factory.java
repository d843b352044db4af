/*
 * Dagger Factory binding for AntSessionNotificationManager with empty scope and qualifier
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
public final class AntSessionNotificationManager_Factory
    implements Factory<AntSessionNotificationManager> {
  @Override
  public AntSessionNotificationManager get() {
    throw null;
  }
}
