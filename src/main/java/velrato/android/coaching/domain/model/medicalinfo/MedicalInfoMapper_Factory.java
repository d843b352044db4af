/*
 * Dagger factory for MedicalInfoMapper: get calls the no-argument constructor on every request, so
 * each caller receives a separate instance and the factory keeps no state.
 */
package velrato.android.coaching.domain.model.medicalinfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MedicalInfoMapper_Factory implements Factory<MedicalInfoMapper> {
  @Override
  public final MedicalInfoMapper get() {
    return new MedicalInfoMapper();
  }

  public static final class InstanceHolder {
  }
}
