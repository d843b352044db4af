/*
 * Supplies LocationSettingsBus through Dagger's Factory interface; get() needs no dependencies and
 * builds a new instance on every call.
 */
package velrato.android.virtuagym.data.location;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocationSettingsBus_Factory implements Factory {
  @Override
  public final Object get() {
    return new LocationSettingsBus();
  }

  public static final class InstanceHolder {
  }
}
