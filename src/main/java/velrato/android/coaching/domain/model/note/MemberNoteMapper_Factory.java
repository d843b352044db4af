/*
 * Dagger factory for MemberNoteMapper that builds a fresh mapper with its no-argument constructor
 * on each get call, holding no fields and caching nothing between calls.
 */
package velrato.android.coaching.domain.model.note;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MemberNoteMapper_Factory implements Factory<MemberNoteMapper> {
  @Override
  public final MemberNoteMapper get() {
    return new MemberNoteMapper();
  }

  public static final class InstanceHolder {
  }
}
