/*
 * Factory with no dependencies whose get() builds a new LinkedActivitiesListItemGrouper on each
 * call, so two calls yield two distinct objects.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.model;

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
public final class LinkedActivitiesListItemGrouper_Factory implements Factory {
  @Override
  public final Object get() {
    return new LinkedActivitiesListItemGrouper();
  }

  // Declares no members; get() constructs its result directly and never goes through this class.
  public static final class InstanceHolder {
  }
}
