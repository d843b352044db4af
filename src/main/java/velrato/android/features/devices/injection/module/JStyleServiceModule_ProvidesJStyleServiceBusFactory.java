/*
 * Supplies the JStyle service bus from its module. get() passes the stored module to the static
 * providesJStyleServiceBus, which calls provideJStyleServiceBus and throws a NullPointerException
 * with a fixed message if that returns null. Because the method is static, generated components
 * can call the module without creating a factory.
 */
package velrato.android.features.devices.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JStyleServiceModule_ProvidesJStyleServiceBusFactory implements Factory {
  public final JStyleServiceModule module;

  public JStyleServiceModule_ProvidesJStyleServiceBusFactory(JStyleServiceModule module) {
    this.module = module;
  }

  public static JStyleServiceBus providesJStyleServiceBus(
      JStyleServiceModule instance) {
    JStyleServiceBus bus = instance.provideJStyleServiceBus();
    Objects.requireNonNull(bus, "Cannot return null from a non-@Nullable @Provides method");
    return bus;
  }

  @Override
  public final Object get() {
    return providesJStyleServiceBus(module);
  }
}
