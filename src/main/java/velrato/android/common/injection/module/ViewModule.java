/*
 * Stores the context exactly as given; nothing in this class unwraps it to an activity.
 */
package velrato.android.common.injection.module;

import android.content.Context;

/**
 * Hands the context of a view (its activity, possibly wrapped) to a view component.
 */
public class ViewModule {

    public final Context context;

    public ViewModule(Context context) {
        this.context = context;
    }
}
