/*
 * Dagger-generated Factory declared for ActivityPlayerController; the empty qualifier and scope
 * annotations mean Dagger treats it as an unqualified, unscoped binding reached through get().
 */
package velrato.android.virtuagym.presentation.screen.activity.player.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityPlayerController_Factory implements Factory<ActivityPlayerController> {
    @Override
    public final ActivityPlayerController get() {
        throw null;
    }
}
