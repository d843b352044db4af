/*
 * Supplies VideoOnDemandRequester to the Dagger graph as a Factory; every get() returns a newly
 * constructed requester, with no cached or scoped copy.
 */
package velrato.android.features.vod.domain.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoOnDemandRequester_Factory implements Factory<VideoOnDemandRequester> {
  @Override
  public final VideoOnDemandRequester get() {
    return new VideoOnDemandRequester();
  }

  public static final class InstanceHolder {
  }
}
