/*
 * Declares the Dagger MembersInjector for QrCodeRequester, the hook Dagger calls through
 * injectMembers to fill an existing instance's fields.
 */
package velrato.android.qr_code_check_in.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class QrCodeRequester_MembersInjector implements MembersInjector<QrCodeRequester> {
  @Override
  public final void injectMembers(QrCodeRequester instance) {
    throw null;
  }
}
