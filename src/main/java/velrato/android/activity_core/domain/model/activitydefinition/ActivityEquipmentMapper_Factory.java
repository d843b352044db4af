/*
 * Dagger factory for ActivityEquipmentMapper that builds the mapper with its no-argument
 * constructor; the empty metadata annotations record no scope and no qualifier.
 */
package velrato.android.activity_core.domain.model.activitydefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityEquipmentMapper_Factory implements Factory<ActivityEquipmentMapper> {
  @Override
  public ActivityEquipmentMapper get() {
    // Each call creates a new mapper, so callers never share an instance through this factory.
    return new ActivityEquipmentMapper();
  }

  public static final class InstanceHolder {
  }
}
