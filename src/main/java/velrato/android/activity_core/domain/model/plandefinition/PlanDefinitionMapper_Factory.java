/*
 * Dagger factory class for PlanDefinitionMapper implementing Factory; its empty @ScopeMetadata and
 * @QualifierMetadata annotations record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.model.plandefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlanDefinitionMapper_Factory implements Factory<PlanDefinitionMapper> {
  @Override
  public PlanDefinitionMapper get() {
    throw null;
  }
}
