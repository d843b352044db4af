/*
 * Dagger Factory binding for NeoHealthGoReminderSettingsInteractor, declared with empty qualifier
 * and scope metadata; the class keeps no fields and takes no constructor dependencies at all.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NeoHealthGoReminderSettingsInteractor_Factory
    implements Factory<NeoHealthGoReminderSettingsInteractor> {
  @Override
  public NeoHealthGoReminderSettingsInteractor get() {
    throw null;
  }
}
