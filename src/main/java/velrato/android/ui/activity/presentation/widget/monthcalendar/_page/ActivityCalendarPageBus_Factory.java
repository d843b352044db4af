/*
 * Lets Dagger obtain ActivityCalendarPageBus objects through the Factory contract; get has no
 * dependencies and constructs a fresh bus with the no-argument constructor per call.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityCalendarPageBus_Factory implements Factory<ActivityCalendarPageBus> {
  @Override
  public ActivityCalendarPageBus get() {
    return new ActivityCalendarPageBus();
  }

  public static final class InstanceHolder {
  }
}
