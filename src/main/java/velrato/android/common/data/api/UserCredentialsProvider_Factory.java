/*
 * Dagger factory binding for UserCredentialsProvider, annotated with empty qualifier and scope
 * metadata, so it is bound without a qualifier or scope.
 */
package velrato.android.common.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserCredentialsProvider_Factory implements Factory<UserCredentialsProvider> {
  @Override
  public final UserCredentialsProvider get() {
    throw null;
  }
}
