/*
 * Dagger Factory meant to supply the local URI interactor, but get() returns nothing: it throws on
 * every call, so resolving through this factory fails.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalUriRetrieveInteractor_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
