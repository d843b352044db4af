/*
 * Dagger Factory for ActivityItemMapper, with no provider fields; a component reaches the mapper
 * only by calling its argument-free get.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityItemMapper_Factory implements Factory<ActivityItemMapper> {
  @Override
  public ActivityItemMapper get() {
    throw null;
  }
}
