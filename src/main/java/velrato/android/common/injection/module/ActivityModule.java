package velrato.android.common.injection.module;

import android.app.Activity;

/**
 * Hands the activity being injected to the activity component's bindings.
 */
public class ActivityModule {

    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
