package velrato.android.common.presentation.widget.dialog.feedback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import kotlinx.coroutines.BuildersKt;

/**
 * Dagger members injector for FeedbackOptionsPresenter; club injection runs asynchronously rather
 * than as a plain field assignment.
 */
@DaggerGenerated
@QualifierMetadata
public final class FeedbackOptionsPresenter_MembersInjector
    implements MembersInjector<FeedbackOptionsPresenter> {
  @Override
  public void injectMembers(FeedbackOptionsPresenter instance) {
    throw null;
  }

  // Launches the club injection coroutine in the presenter's scope.
  public static void injectClub(FeedbackOptionsPresenter instance) {
    BuildersKt.c(
        instance.getCoroutineScope(),
        null,
        null,
        new FeedbackOptionsPresenter$injectClub$1(instance, null),
        3);
  }
}
