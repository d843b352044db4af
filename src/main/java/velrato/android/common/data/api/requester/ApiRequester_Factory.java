/*
 * Dagger factory for ApiRequester whose get builds a new requester with its no-argument
 * constructor, so every request yields a distinct object.
 */
package velrato.android.common.data.api.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApiRequester_Factory implements Factory<ApiRequester> {
  @Override
  public final ApiRequester get() {
    return new ApiRequester();
  }
}
