/*
 * Dagger factory for PlanInstanceMapper whose get calls the mapper's no-argument constructor; the
 * empty metadata annotations record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.model.planinstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlanInstanceMapper_Factory implements Factory<PlanInstanceMapper> {
  @Override
  public PlanInstanceMapper get() {
    // Each call returns a new mapper instead of a shared one.
    return new PlanInstanceMapper();
  }

  public static final class InstanceHolder {
  }
}
