/*
 * Declares QrCodeRequester as a Dagger Factory binding, the provider object the graph calls
 * through get() when a dependent asks for a requester.
 */
package velrato.android.qr_code_check_in.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrCodeRequester_Factory implements Factory<QrCodeRequester> {
  @Override
  public final QrCodeRequester get() {
    new QrCodeRequester();
    throw null;
  }
}
