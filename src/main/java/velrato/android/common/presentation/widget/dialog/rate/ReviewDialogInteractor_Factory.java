/*
 * Dagger factory for ReviewDialogInteractor: get builds a fresh ReviewDialogInteractor through its
 * no-argument constructor on every call, so the binding keeps no shared instance.
 */
package velrato.android.common.presentation.widget.dialog.rate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReviewDialogInteractor_Factory implements Factory<ReviewDialogInteractor> {
  @Override
  public ReviewDialogInteractor get() {
    return new ReviewDialogInteractor();
  }

  public static final class InstanceHolder {
  }
}
