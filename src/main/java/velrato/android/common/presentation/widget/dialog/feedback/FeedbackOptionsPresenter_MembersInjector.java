/*
 * Dagger members injector for FeedbackOptionsPresenter: its only injection step starts a coroutine
 * in the presenter's own coroutine scope, and that coroutine calls the presenter's suspending
 * injectClub.
 */
package velrato.android.common.presentation.widget.dialog.feedback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DaggerGenerated
@QualifierMetadata
public final class FeedbackOptionsPresenter_MembersInjector
    implements MembersInjector<FeedbackOptionsPresenter> {
  @Override
  public void injectMembers(FeedbackOptionsPresenter instance) {
    injectClub(instance);
  }

  // Launches the club injection coroutine in the presenter's scope.
  public static void injectClub(FeedbackOptionsPresenter instance) {
    // launch returns at once without waiting, so injectMembers can finish before injectClub does;
    // the job runs in the presenter's scope and is cancelled along with that scope.
    BuildersKt.launch(
        instance.getCoroutineScope(),
        EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT,
        (scope, continuation) -> instance.injectClub(continuation));
  }
}
