/*
 * Members injector for the strength editor activity: it casts the argument to
 * StrengthActivityEditorActivity, so another type fails there, then always throws
 * NullPointerException.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StrengthActivityEditorActivity_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object instance) {
    StrengthActivityEditorActivity activity = (StrengthActivityEditorActivity) instance;
    throw null;
  }
}
