/*
 * Forwards get to the static method, which asks the module for its client each time. Since the
 * module keeps one static client, every call returns that same instance.
 */
package velrato.android.common.injection.module;

import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HttpModule_ProvidesHttpClientFactory implements Factory<OkHttpClient> {

  public final HttpModule module;

  public HttpModule_ProvidesHttpClientFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return providesHttpClient(module);
  }

  public static OkHttpClient providesHttpClient(HttpModule instance) {
    // A null client would throw NullPointerException here.
    return Objects.requireNonNull(instance.providesHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
