/*
 * Dagger factory binding for ActAsOtherAccountProvider, with empty qualifier and scope metadata,
 * so the type is bound without a qualifier or scope.
 */
package velrato.android.common.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActAsOtherAccountProvider_Factory implements Factory<ActAsOtherAccountProvider> {
  @Override
  public final ActAsOtherAccountProvider get() {
    throw null;
  }
}
