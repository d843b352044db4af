/*
 * Runs a thread that polls a ReceiveCallback every pollIntervalMs, 100 ms by default, until cancel
 * clears receiving and callback. Each pass calls readData and then passes the result, which may be
 * null, to onStop, onFinish and onData. Exceptions thrown by the callback go to onError, and
 * polling continues. The timeoutTask reports a TimeoutException and cancels, but run itself does
 * not schedule it.
 */
package cn.belnolix.hublink.transport.retry;

import java.text.SimpleDateFormat;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeoutException;

public class TimeoutWatchdog extends Thread{
    public final static int defaultCode = 0;
    public interface ReceiveCallback {
        byte[] readData(Long taskId);
        void onError(Long taskId, Exception e);

        void onData(Long taskId,Object object,Object extra,byte[] data);
        void onStop();
        void onFinish();
    }
    public boolean verbose = false;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public long pollIntervalMs = 100;
    public ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    public Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if(verbose) System.out.println(">>>>>taskId:"+taskId+" Timeout in runnable "+timeFormat.format(System.currentTimeMillis()));
            // Reports a timeout only if the watchdog is still receiving; it cancels either way.
            if(receiving){
                if(null != callback) callback.onError(taskId, new TimeoutException("a receive data timeout!"));
            }
            cancel();
        }
    };
    public Long taskId = null;
    public boolean receiving = false;
    public ReceiveCallback callback;
    public TimeoutWatchdog(ReceiveCallback cb) {
        callback = cb;
    }

    /**
     * The loop sees the cleared flags at its next check; the interrupt only ends a sleep in
     * progress early.
     */
    public final void cancel(){
        callback = null;
        receiving = false;
        this.interrupt();
    }

    // Polls the callback for incoming data until cancelled
    @Override
    public final void run() {
        super.run();
        receiving = true;
        if(null == callback) {
            receiving = false;
            return;
        }
        while (receiving) {
            if(null == callback) break;
            try {
                byte[] data = callback.readData(taskId);
                // Keeping a local copy means a cancel from another thread during this pass cannot
                // null the callback used for onStop and onData.
                ReceiveCallback cb = callback;
                if(null != cb) {
                    Long tid = taskId;
                    cb.onStop();
                    callback.onFinish();
                    cb.onData(tid, null, null, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an error the loop sleeps and polls again unless it has been cancelled.
                if(null != callback) callback.onError(taskId,e);
            }
            try{
                // The pause between polls also spaces the readData calls.
                Thread.sleep(pollIntervalMs);
            }catch (InterruptedException e){
                if(verbose) e.printStackTrace();
            }
        }
        // Stops the scheduler that timeoutTask could run on.
        scheduler.shutdownNow();
        receiving = false;
    }

}
