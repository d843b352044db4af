/*
 * Dagger factory for ApiErrorHandler: get returns a newly constructed handler on every call, with
 * no dependencies passed in and nothing cached by the factory.
 */
package velrato.android.common.data.api.errorhandling;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ApiErrorHandler_Factory implements Factory<ApiErrorHandler> {
  @Override
  public final ApiErrorHandler get() {
    return new ApiErrorHandler();
  }

  public static final class InstanceHolder {
  }
}
