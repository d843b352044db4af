/*
 * Asks the application module for its AssetManager each time get is called and never caches the
 * result. The static method does the work, so the value can be had without a factory instance.
 */
package velrato.android.common.injection.module;

import android.content.res.AssetManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAssetManagerFactory implements Factory<AssetManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvideAssetManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static AssetManager provideAssetManager(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message instead of being handed
    // on.
    return Objects.requireNonNull(instance.provideAssetManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
