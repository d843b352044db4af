/*
 * get() constructs a StrengthActivityEditorPresenter and then executes throw null, so the new
 * presenter is discarded and every call ends in a NullPointerException.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StrengthActivityEditorPresenter_Factory implements Factory {
  @Override
  public final Object get() {
    new StrengthActivityEditorPresenter();
    throw null;
  }
}
