// Stand-in for CameraX's ProcessCameraProvider (CameraX is not served): this host has no camera, so the
// provider is ready at once and binds nothing. Only the members the app calls.
package androidx.camera.lifecycle

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {

    /** A future that is done from the start with [value]. */
    private class DoneFuture<V>(private val value: V) : ListenableFuture<V> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = true
        override fun get(): V = value
        override fun get(timeout: Long, unit: TimeUnit): V = value
    }

    companion object {
        /**
         * getInstance returns an already finished future here, whereas CameraX's future completes
         * only after its camera initialization.
         */
        private val instance = ProcessCameraProvider()

        /** The process's one provider, in a future that is done already. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = DoneFuture(instance)
    }
}
