/*
 * Dagger factory for BecomeProController: each get call builds and returns a new
 * BecomeProController through its no-argument constructor, with no dependencies to supply and
 * nothing cached between calls.
 */
package velrato.android.common.presentation.widget.dialog.becomepro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BecomeProController_Factory implements Factory<BecomeProController> {
  @Override
  public BecomeProController get() {
    // Each call yields a distinct instance, so this binding is unscoped; callers that need one
    // shared controller must hold on to the result themselves.
    return new BecomeProController();
  }
}
