/*
 * Wraps one of three deferred calls as a Runnable, with x choosing which. 0 passes Z1 as a
 * DeviceProfileWriter to its static a, along with y and a2. 1 tells a DRM session listener (a2) of
 * an acquired session, using the dispatcher's window and period ids. Any other value hands a
 * CopyOnWriteArraySet, y and a ListenerSet.Event to ListenerSet.a. All fields are final and set by
 * the constructors.
 */
package androidx.profileinstaller;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 implements Runnable {

    // Selects which task run() performs
    public final int x;

    public final Object Z1;

    public final Object a2;

    public final int y;

    public a_2(Object obj, int i, Object obj2, int i2) {
        this.x = i2;
        this.Z1 = obj;
        this.y = i;
        this.a2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.x) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.Z1, this.y, this.a2);
                break;
            case 1:
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.Z1;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.a2;
                int i = this.y;
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowId, eventDispatcher.mediaPeriodId);
                // The two-argument callback runs first, then the overload that also receives y.
                drmSessionEventListener.onDrmSessionAcquired(eventDispatcher.windowId, eventDispatcher.mediaPeriodId, i);
                break;
            default:
                ListenerSet.a((CopyOnWriteArraySet) this.Z1, this.y, (ListenerSet.Event) this.a2);
                break;
        }
    }

    public a_2(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int i) {
        this.x = 1;
        this.Z1 = eventDispatcher;
        this.a2 = drmSessionEventListener;
        this.y = i;
    }
}
