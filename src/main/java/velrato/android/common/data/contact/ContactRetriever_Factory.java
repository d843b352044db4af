/*
 * Dagger factory binding for ContactRetriever, with empty qualifier and scope metadata marking an
 * unqualified, unscoped binding.
 */
package velrato.android.common.data.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactRetriever_Factory implements Factory<ContactRetriever> {
  @Override
  public final ContactRetriever get() {
    throw null;
  }
}
