/*
 * Dagger factory class for DownloadForceInsertActivities, implementing Factory; the empty
 * @ScopeMetadata and @QualifierMetadata annotations on it record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.sync.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadForceInsertActivities_Factory implements Factory<DownloadForceInsertActivities> {
  @Override
  public DownloadForceInsertActivities get() {
    throw null;
  }
}
