/*
 * Dagger factory class for ActivityInfoRepository implementing Factory; its empty @ScopeMetadata
 * and @QualifierMetadata annotations record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.model.activityinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityInfoRepository_Factory implements Factory<ActivityInfoRepository> {
  @Override
  public ActivityInfoRepository get() {
    throw null;
  }
}
