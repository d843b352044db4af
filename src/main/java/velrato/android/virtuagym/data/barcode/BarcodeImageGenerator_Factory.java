/*
 * Supplies BarcodeImageGenerator through Dagger's Factory interface; get() takes no dependencies
 * and returns a newly built instance each time it is called.
 */
package velrato.android.virtuagym.data.barcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BarcodeImageGenerator_Factory implements Factory {
  @Override
  public final Object get() {
    return new BarcodeImageGenerator();
  }

  public static final class InstanceHolder {
  }
}
