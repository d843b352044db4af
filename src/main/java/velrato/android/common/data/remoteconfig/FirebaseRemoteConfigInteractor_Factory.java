/*
 * Dagger factory supplying FirebaseRemoteConfigInteractor objects, where get calls the no-argument
 * constructor each time, so every request gets a separate interactor and the factory stores
 * nothing.
 */
package velrato.android.common.data.remoteconfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirebaseRemoteConfigInteractor_Factory implements Factory<FirebaseRemoteConfigInteractor> {
  @Override
  public final FirebaseRemoteConfigInteractor get() {
    return new FirebaseRemoteConfigInteractor();
  }

  public static final class InstanceHolder {
  }
}
