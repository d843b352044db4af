/*
 * Finds the Activity behind a view's context by following ContextWrapper base contexts from the
 * ViewModule's context until an Activity is reached; if none is found, an exception is thrown
 * rather than null returned.
 */
package velrato.android.common.injection.module;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModule_ProvidesActivityFactory implements Factory {
    public final ViewModule module;

    public ViewModule_ProvidesActivityFactory(ViewModule module) {
        this.module = module;
    }

    public static Activity provideActivity(ViewModule instance) {
        Object found;
        Context context = instance.context;
        while (true) {
            // Stops at anything that is not a ContextWrapper, including null; an Activity is
            // itself a ContextWrapper, so it passes here and matches on the next check.
            if (!(context instanceof ContextWrapper)) {
                found = null;
                break;
            }
            if (context instanceof Activity) {
                found = context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (found != null) {
            return (Activity) found;
        }
        // rethrow's RuntimeException return type lets this throw statement compile; the object
        // actually thrown is the plain checked Exception.
        throw rethrow(new Exception("View is not part of an Activity"));
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideActivity(module);
    }

    // Throws the given checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
