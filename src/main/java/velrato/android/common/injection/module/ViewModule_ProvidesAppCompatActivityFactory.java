/*
 * Finds the AppCompatActivity behind a view's context by walking ContextWrapper base contexts from
 * the ViewModule's context, throwing if the walk ends without finding one.
 */
package velrato.android.common.injection.module;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ViewModule_ProvidesAppCompatActivityFactory implements Factory {
    public final ViewModule module;

    public ViewModule_ProvidesAppCompatActivityFactory(ViewModule module) {
        this.module = module;
    }

    public static AppCompatActivity provideAppCompatActivity(ViewModule instance) {
        Object found;
        Context context = instance.context;
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                found = null;
                break;
            }
            // A plain Activity does not match here; the walk moves on to its base context and
            // fails unless an AppCompatActivity lies further down.
            if (context instanceof AppCompatActivity) {
                found = context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (found != null) {
            return (AppCompatActivity) found;
        }
        // The thrown object is a checked Exception, not a RuntimeException, so callers that catch
        // only RuntimeException will not catch it; rethrow's return type just lets this line
        // compile.
        throw rethrow(new Exception("View is not part of an AppCompatActivity"));
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return provideAppCompatActivity(module);
    }

    // Throws the given checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
