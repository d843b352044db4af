/*
 * Defers one of three static Camera2CameraControl operations, each given the same control and
 * future completer: action 0 runs c, 1 runs a, and any other value runs b.
 */
package app.callbacks;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraControlTask implements Runnable {

    // Selects which task run() performs
    public final int action;

    public final Camera2CameraControl control;

    public final CallbackToFutureAdapter.Completer completer;

    /**
     * The selector is the last argument; negative values fall through to b just as values above 1
     * do.
     */
    public CameraControlTask(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int i) {
        this.action = i;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Camera2CameraControl.c(this.control, this.completer);
                break;
            case 1:
                Camera2CameraControl.a(this.control, this.completer);
                break;
            default:
                Camera2CameraControl.b(this.control, this.completer);
                break;
        }
    }
}
