/*
 * Dagger factory class for SendPlanAndActivitiesSyncTask implementing Factory; its empty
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
public final class SendPlanAndActivitiesSyncTask_Factory implements Factory<SendPlanAndActivitiesSyncTask> {
  @Override
  public SendPlanAndActivitiesSyncTask get() {
    throw null;
  }
}
