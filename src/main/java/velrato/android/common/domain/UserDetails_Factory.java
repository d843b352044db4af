/*
 * Dagger factory for UserDetails whose get returns a new UserDetails built with no arguments on
 * every call.
 */
package velrato.android.common.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserDetails_Factory implements Factory<UserDetails> {
  @Override
  public final UserDetails get() {
    return new UserDetails();
  }
}
