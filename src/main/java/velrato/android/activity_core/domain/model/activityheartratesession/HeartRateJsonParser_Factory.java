/*
 * Dagger factory for HeartRateJsonParser whose get calls the parser's no-argument constructor; no
 * scope or qualifier is recorded in its metadata annotations.
 */
package velrato.android.activity_core.domain.model.activityheartratesession;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HeartRateJsonParser_Factory implements Factory<HeartRateJsonParser> {
  @Override
  public HeartRateJsonParser get() {
    // A fresh parser is made per call; nothing is cached here.
    return new HeartRateJsonParser();
  }

  public static final class InstanceHolder {
  }
}
