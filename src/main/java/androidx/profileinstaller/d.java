/*
 * Runs ProfileInstallerInitializer.b on the held Context when x is 0, and
 * ProfileInstallerInitializer.c for any other x.
 */
package androidx.profileinstaller;

import android.content.Context;

public final class d implements Runnable {

    // Selects which task run() performs
    public final int x;

    public final Context y;

    /**
     * The second argument is the selector, stored in x.
     */
    public d(Context context, int i) {
        this.x = i;
        this.y = context;
    }

    @Override
    public final void run() {
        int i = this.x;
        Context context = this.y;
        switch (i) {
            case 0:
                ProfileInstallerInitializer.b(context);
                break;
            default:
                ProfileInstallerInitializer.c(context);
                break;
        }
    }
}
