/*
 * Factory with no dependencies whose get() creates a new AdjustResizeKeyboardScrollViewHelper on
 * every call; nothing is cached, and the nested InstanceHolder declares no members and is never
 * used by get().
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdjustResizeKeyboardScrollViewHelper_Factory implements Factory {
  @Override
  public final Object get() {
    return new AdjustResizeKeyboardScrollViewHelper();
  }

  public static final class InstanceHolder {
  }
}
