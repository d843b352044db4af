/*
 * Lets Dagger obtain ActivityStrengthDataBus objects via the Factory contract; get needs no inputs
 * and returns a newly constructed bus each time it is called.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityStrengthDataBus_Factory implements Factory<ActivityStrengthDataBus> {
  @Override
  public ActivityStrengthDataBus get() {
    return new ActivityStrengthDataBus();
  }

  public static final class InstanceHolder {
  }
}
