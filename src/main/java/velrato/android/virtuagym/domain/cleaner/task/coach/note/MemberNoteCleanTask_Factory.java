/*
 * Implements Dagger's raw Factory interface with empty scope and qualifier metadata, so the
 * injection graph asks for this binding only through get.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach.note;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MemberNoteCleanTask_Factory implements Factory {
  @Override
  public final Object get() {
    throw null;
  }
}
