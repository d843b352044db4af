/*
 * Supplies ProgressCardBottomBarPresenter to the Dagger graph; each get() call builds a new
 * presenter with its no-argument constructor, so callers never share one instance.
 */
package velrato.android.features.progress.presentation.widget.card.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProgressCardBottomBarPresenter_Factory implements Factory<ProgressCardBottomBarPresenter> {
  @Override
  public final ProgressCardBottomBarPresenter get() {
    return new ProgressCardBottomBarPresenter();
  }

  public static final class InstanceHolder {
  }
}
