/*
 * Dagger Factory that answers each get call with a newly constructed UserCompactMapper that needs
 * no dependencies; the nested InstanceHolder class is empty.
 */
package velrato.android.common.domain.model.usercompact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCompactMapper_Factory implements Factory {
    public static final class InstanceHolder {}
  
  @Override
  public final Object get() {
    return new UserCompactMapper();
  }
}
