/*
 * Members injector for the strength editor presenter: injectMembers casts its argument to
 * StrengthActivityEditorPresenter and then throws a NullPointerException through throw null.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StrengthActivityEditorPresenter_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    // A non-presenter argument fails here with ClassCastException; a null argument passes the cast
    // and reaches the throw below.
    StrengthActivityEditorPresenter presenter = (StrengthActivityEditorPresenter) instance;
    throw null;
  }
}
