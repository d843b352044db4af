/*
 * Provides the input method manager by delegating get to a static method that calls the module
 * every time, so each request reads the service again.
 */
package velrato.android.common.injection.module;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Objects;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {

  public final ApplicationModule module;

  public ApplicationModule_ProvidesInputMethodManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public InputMethodManager get() {
    return providesInputMethodManager(module);
  }

  public static InputMethodManager providesInputMethodManager(ApplicationModule instance) {
    // A null service is rejected with NullPointerException and this message, so this factory never
    // leaves an injected field of this type null.
    return Objects.requireNonNull(instance.providesInputMethodManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
