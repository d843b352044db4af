/*
 * Dagger factory for HttpRequester that first constructs the requester and then has
 * HttpRequester_MembersInjector set its client field, so each returned instance holds its own new
 * client.
 */
package velrato.android.common.data.http;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HttpRequester_Factory implements Factory<HttpRequester> {
  @Override
  public final HttpRequester get() {
    HttpRequester instance = new HttpRequester();
    // Field injection must follow construction because injectClient writes into the already-built
    // instance.
    HttpRequester_MembersInjector.injectClient(instance);
    return instance;
  }

  public static final class InstanceHolder {
  }
}
