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
    // This factory never returns an instance; calling get always throws a NullPointerException.
    throw null;
  }
}
