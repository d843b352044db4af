/*
 * Dagger factory class registered for TimeFrameFactory, carrying the generated, qualifier and
 * scope metadata annotations that Dagger reads when wiring components.
 */
package velrato.android.common.presentation.widget.graph;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TimeFrameFactory_Factory implements Factory<TimeFrameFactory> {
  @Override
  public TimeFrameFactory get() {
    throw null;
  }
}
