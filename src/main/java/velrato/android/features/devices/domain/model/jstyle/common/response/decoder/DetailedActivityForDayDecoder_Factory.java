/*
 * Supplies DetailedActivityForDayDecoder objects to Dagger's generated graph as an unqualified,
 * unscoped Factory binding that needs no dependencies.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.decoder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DetailedActivityForDayDecoder_Factory
    implements Factory<DetailedActivityForDayDecoder> {
  @Override
  public DetailedActivityForDayDecoder get() {
    // Each call builds a new decoder through its no-argument constructor; nothing is cached
    // between calls.
    return new DetailedActivityForDayDecoder();
  }

  public static final class InstanceHolder {
  }
}
