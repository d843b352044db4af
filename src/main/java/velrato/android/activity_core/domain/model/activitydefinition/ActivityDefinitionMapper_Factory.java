/*
 * Dagger factory class for ActivityDefinitionMapper, implementing Factory; its empty
 * @ScopeMetadata and @QualifierMetadata annotations record no scope and no qualifier for the
 * binding.
 */
package velrato.android.activity_core.domain.model.activitydefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityDefinitionMapper_Factory implements Factory<ActivityDefinitionMapper> {
  @Override
  public ActivityDefinitionMapper get() {
    throw null;
  }
}
