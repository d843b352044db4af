/*
 * Supplies VideoOnDemandDataMapper to the Dagger graph as a Factory; every get() call constructs a
 * fresh mapper, so no mapper instance is shared.
 */
package velrato.android.features.vod.domain.db;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoOnDemandDataMapper_Factory implements Factory<VideoOnDemandDataMapper> {
  @Override
  public final VideoOnDemandDataMapper get() {
    return new VideoOnDemandDataMapper();
  }

  public static final class InstanceHolder {
  }
}
