/*
 * Dagger members injector for HttpRequester that fills its client field with a new
 * HttpRequester.Client; injectMembers and the static injectClient, called by
 * HttpRequester_Factory, perform the same step.
 */
package velrato.android.common.data.http;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import java.util.Objects;

@DaggerGenerated
@QualifierMetadata
public final class HttpRequester_MembersInjector implements MembersInjector<HttpRequester> {
  @Override
  public final void injectMembers(HttpRequester instance) {
    injectClient(instance);
  }

  public static void injectClient(HttpRequester instance) {
    // requireNonNull throws NullPointerException on a null instance before any assignment happens.
    Objects.requireNonNull(instance).client = new HttpRequester.Client();
  }
}
