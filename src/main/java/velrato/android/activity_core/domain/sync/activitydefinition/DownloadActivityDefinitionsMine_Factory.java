/*
 * Dagger factory class for DownloadActivityDefinitionsMine, implementing Factory; the empty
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
public final class DownloadActivityDefinitionsMine_Factory implements Factory<DownloadActivityDefinitionsMine> {
  @Override
  public DownloadActivityDefinitionsMine get() {
    throw null;
  }
}
