/*
 * Dagger factory class for ActivityInfoInteractor implementing Factory; its empty @ScopeMetadata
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
public final class ActivityInfoInteractor_Factory implements Factory<ActivityInfoInteractor> {
  @Override
  public ActivityInfoInteractor get() {
    throw null;
  }
}
