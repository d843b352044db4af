/*
 * Dagger factory for BitmapResizer: get constructs a new resizer with no arguments on each call,
 * and the factory holds no state.
 */
package velrato.android.common.data.image;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BitmapResizer_Factory implements Factory<BitmapResizer> {
  @Override
  public final BitmapResizer get() {
    return new BitmapResizer();
  }

  public static final class InstanceHolder {
  }
}
