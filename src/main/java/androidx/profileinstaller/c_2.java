/*
 * Defers a call to ProfileInstaller with a diagnostics callback, the int Z1 and the object a2; x
 * of 0 runs b, and any other value runs a.
 */
package androidx.profileinstaller;

public final class c_2 implements Runnable {

    // Selects which task run() performs
    public final int x;

    public final ProfileInstaller.DiagnosticsCallback y;

    public final int Z1;

    public final Object a2;

    /**
     * The selector comes last, after the int and object that run() forwards.
     */
    public c_2(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int i, Object obj, int i2) {
        this.x = i2;
        this.y = diagnosticsCallback;
        this.Z1 = i;
        this.a2 = obj;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                ProfileInstaller.b(this.y, this.Z1, this.a2);
                break;
            default:
                ProfileInstaller.a(this.y, this.Z1, this.a2);
                break;
        }
    }
}
