/*
 * Dagger factory binding for MonolithRetrofitFactory, carrying empty qualifier and scope metadata,
 * so the binding has neither a qualifier nor a scope.
 */
package velrato.android.common.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MonolithRetrofitFactory_Factory implements Factory<MonolithRetrofitFactory> {
  @Override
  public final MonolithRetrofitFactory get() {
    throw null;
  }
}
