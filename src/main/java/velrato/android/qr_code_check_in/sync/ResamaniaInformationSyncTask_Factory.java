/*
 * Dagger Factory whose get() returns no object: `throw null` raises a NullPointerException on
 * every call, so nothing is provided.
 */
package velrato.android.qr_code_check_in.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ResamaniaInformationSyncTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
