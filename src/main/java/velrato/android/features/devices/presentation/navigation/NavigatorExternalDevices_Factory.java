/*
 * Dagger-generated Factory whose only method, get(), executes throw null and so raises a
 * NullPointerException on every call.
 */
package velrato.android.features.devices.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigatorExternalDevices_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
