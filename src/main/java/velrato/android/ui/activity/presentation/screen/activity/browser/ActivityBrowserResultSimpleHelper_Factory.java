/*
 * Factory with no dependencies whose get() returns nothing; the throw null in its body raises a
 * NullPointerException each time it is called.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser;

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
public final class ActivityBrowserResultSimpleHelper_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
