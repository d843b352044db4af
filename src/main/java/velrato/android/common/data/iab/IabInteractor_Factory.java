/*
 * Dagger factory binding for IabInteractor, carrying empty qualifier and scope metadata for an
 * unqualified, unscoped binding.
 */
package velrato.android.common.data.iab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class IabInteractor_Factory implements Factory<IabInteractor> {
  @Override
  public final IabInteractor get() {
    throw null;
  }
}
