/*
 * Supplies BarcodeValidator through Dagger's Factory interface; get() takes no dependencies and
 * returns a newly built instance on every call.
 */
package velrato.android.virtuagym.data.barcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BarcodeValidator_Factory implements Factory {
  @Override
  public final Object get() {
    return new BarcodeValidator();
  }

  public static final class InstanceHolder {
  }
}
