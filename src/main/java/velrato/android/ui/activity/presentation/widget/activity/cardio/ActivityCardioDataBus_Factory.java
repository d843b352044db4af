/*
 * Lets Dagger obtain ActivityCardioDataBus objects through the Factory contract; get takes no
 * dependencies and builds a new bus with the no-argument constructor on each call.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityCardioDataBus_Factory implements Factory<ActivityCardioDataBus> {
  @Override
  public ActivityCardioDataBus get() {
    return new ActivityCardioDataBus();
  }

  public static final class InstanceHolder {
  }
}
