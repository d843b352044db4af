/*
 * Dagger Factory that builds a new UserSettingsPrefsDataMapper on every get call, with no fields
 * to inject; the nested InstanceHolder class is empty.
 */
package velrato.android.common.domain.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserSettingsPrefsDataMapper_Factory implements Factory {
    public static final class InstanceHolder {}
  
  @Override
  public final Object get() {
    return new UserSettingsPrefsDataMapper();
  }
}
