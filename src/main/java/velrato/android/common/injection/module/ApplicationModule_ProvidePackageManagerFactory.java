/*
 * Turns ApplicationModule's package manager into a provider: get forwards to the static method,
 * which calls the module afresh on every request.
 */
package velrato.android.common.injection.module;

import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidePackageManagerFactory implements Factory<PackageManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvidePackageManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module);
  }

  public static PackageManager providePackageManager(ApplicationModule instance) {
    // requireNonNull makes a null result fail at once with NullPointerException rather than reach
    // the object being built.
    return Objects.requireNonNull(instance.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
