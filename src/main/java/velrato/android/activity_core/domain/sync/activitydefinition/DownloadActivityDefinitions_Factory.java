/*
 * Dagger factory class for DownloadActivityDefinitions, implementing Factory; the empty
 * @ScopeMetadata and @QualifierMetadata annotations on it record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.sync.activitydefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadActivityDefinitions_Factory implements Factory<DownloadActivityDefinitions> {
  @Override
  public DownloadActivityDefinitions get() {
    throw null;
  }
}
