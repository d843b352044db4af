/*
 * Dagger Factory for BmiInteractor whose get() runs the no-argument constructor each time, so the
 * unscoped binding hands every caller a new, uncached instance.
 */
package velrato.android.features.progress.domain.bmi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BmiInteractor_Factory implements Factory<BmiInteractor> {
  @Override
  public BmiInteractor get() {
    return new BmiInteractor();
  }

  public static final class InstanceHolder {
  }
}
