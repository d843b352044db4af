/*
 * Supplies a BluetoothDevice.Model from its module. get() hands the stored module to the static
 * providesModel, which calls provideModel and throws a NullPointerException if the result is null,
 * so a caller never receives null from it.
 */
package velrato.android.features.devices.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.features.devices.domain.model.BluetoothDevice;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JStyleServiceModule_ProvidesModelFactory implements Factory {
  public final JStyleServiceModule module;

  public JStyleServiceModule_ProvidesModelFactory(JStyleServiceModule module) {
    this.module = module;
  }

  public static BluetoothDevice.Model providesModel(JStyleServiceModule instance) {
    BluetoothDevice.Model model = instance.provideModel();
    Objects.requireNonNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }

  @Override
  public final Object get() {
    return providesModel(module);
  }
}
