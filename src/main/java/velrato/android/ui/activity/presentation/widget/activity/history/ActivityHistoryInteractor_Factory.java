/*
 * Factory through which a Dagger component obtains ActivityHistoryInteractor instances; get takes
 * no arguments and the class holds no provider fields.
 */
package velrato.android.ui.activity.presentation.widget.activity.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityHistoryInteractor_Factory implements Factory<ActivityHistoryInteractor> {
  @Override
  public ActivityHistoryInteractor get() {
    throw null;
  }
}
