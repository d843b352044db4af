/*
 * Implements Dagger's raw Factory interface with empty scope and qualifier annotations, exposing
 * this binding only through get.
 */
package velrato.android.virtuagym.domain.googlefit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleFitClient_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
