/*
 * Dagger-generated Factory that builds ActivityInstructionAdapter with its no-argument
 * constructor, so it needs no other dependencies from the graph and declares no qualifier or
 * scope.
 */
package velrato.android.virtuagym.presentation.screen.activity.instructions.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ActivityInstructionAdapter_Factory implements Factory<ActivityInstructionAdapter> {
    /**
     * A fresh adapter comes back on every call; the factory keeps no instance between calls, so
     * two injection sites never share one.
     */
    @Override
    public final ActivityInstructionAdapter get() {
        return new ActivityInstructionAdapter();
    }

    public static final class InstanceHolder {
    }
}
