/*
 * Holds one activity for the module's factories, which derive values such as the lifecycle from
 * it.
 */
package velrato.android.common.injection.module;

import android.app.Activity;

/**
 * Hands the screen's activity to an activity component.
 */
public class ActivityModule {

    public final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
}
