/*
 * Dagger factory class for PlanAndActivitiesSyncTask implementing Factory; its empty
 * @ScopeMetadata and @QualifierMetadata annotations record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.sync.plan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlanAndActivitiesSyncTask_Factory implements Factory<PlanAndActivitiesSyncTask> {
  @Override
  public PlanAndActivitiesSyncTask get() {
    throw null;
  }
}
