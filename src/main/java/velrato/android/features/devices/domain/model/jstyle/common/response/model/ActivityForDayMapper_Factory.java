/*
 * Registers ActivityForDayMapper with Dagger as a Factory binding carrying no qualifier or scope;
 * the class stores no fields or injected providers.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityForDayMapper_Factory implements Factory<ActivityForDayMapper> {
  @Override
  public ActivityForDayMapper get() {
    throw null;
  }
}
