/*
 * Dagger Factory binding for DetailedActivityForDayMapper, declared with empty qualifier and scope
 * metadata; the class keeps no fields and takes no constructor dependencies.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DetailedActivityForDayMapper_Factory
    implements Factory<DetailedActivityForDayMapper> {
  @Override
  public DetailedActivityForDayMapper get() {
    throw null;
  }
}
