/*
 * Supplies UserGoogleFitCleanTask objects to Dagger through the raw Factory interface, carrying
 * empty scope and qualifier metadata.
 */
package velrato.android.virtuagym.domain.cleaner.task.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserGoogleFitCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    // Each call uses the no-argument constructor, so nothing is cached between requests.
    return new UserGoogleFitCleanTask();
  }

  public static final class InstanceHolder {
  }
}
