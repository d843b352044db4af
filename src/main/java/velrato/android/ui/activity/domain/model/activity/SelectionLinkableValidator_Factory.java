/*
 * Dagger Factory that creates a new SelectionLinkableValidator on every get(); it holds no state,
 * so each caller receives its own validator.
 */
package velrato.android.ui.activity.domain.model.activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SelectionLinkableValidator_Factory implements Factory {
  @Override
  public final Object get() {
    return new SelectionLinkableValidator();
  }

  public static final class InstanceHolder {
  }
}
