/*
 * Dagger Factory for ActivityStatisticsInteractor, exposing the binding through an argument-free
 * get and holding no fields or references to other providers.
 */
package velrato.android.ui.activity.presentation.widget.activity.statistics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityStatisticsInteractor_Factory implements Factory<ActivityStatisticsInteractor> {
  @Override
  public ActivityStatisticsInteractor get() {
    throw null;
  }
}
