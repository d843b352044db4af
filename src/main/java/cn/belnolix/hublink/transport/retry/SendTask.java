/*
 * Runs a thread that calls listener.doSend on its data until it returns true. It retries after
 * retryDelayMs only while timeoutMs is positive, and reports onSuccess once a send has succeeded.
 * When timeoutMs is set, a one-shot timer on the task's own scheduler reports a TimeoutException
 * through onError and then cancels. Cancelling clears listener and running, so the loop stops at
 * its next check and onSuccess is never reported.
 */
package cn.belnolix.hublink.transport.retry;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SendTask extends Thread{
    public final static int defaultCode = 0;
    public interface SendListener {
        boolean doSend(Long taskId, byte[] data) throws IOException;
        void onSuccess(Long taskId, byte[] data);
        void onError(Long taskId, Exception e, byte[] data);
    }
    public byte[] data;
    public boolean verbose = false;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    public long retryDelayMs = 1000;
    public int retryCount = 0;
    public Long timeoutMs = null,taskId = null;
    /**
     * One scheduler per task, holding only the timeout timer; it is shut down when run ends.
     */
    public ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    public Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            if(verbose) System.out.println("b >>>>>taskId:"+taskId+" Timeout in runnable isRunning:"+running+" "+timeFormat.format(System.currentTimeMillis()));
            // Reports a timeout only while a send loop is still running; cancel is called in
            // either case.
            if(running){
                if(null != listener) listener.onError(taskId, new TimeoutException("b send data timeout!"), data);
            }
            cancel();
        }
    };
    public boolean running = false;
    public SendListener listener;

    public SendTask(byte[] data,SendListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /**
     * Nulling the listener stops further doSend calls and callbacks; the interrupt cuts short a
     * retry sleep.
     */
    public final void cancel(){
        listener = null;
        running = false;
        this.interrupt();
    }

    public final boolean needRetry(){
        // A null or zero timeout means a single attempt, with no retry.
        return null != timeoutMs && timeoutMs > 0;
    }

    @Override
    public final void run() {
        super.run();
        running = true;
        if(null == listener) {
            running = false;
            return;
        }
        if(null != timeoutMs){
            // Any non-null value schedules the timer, including 0, which fires at once.
            scheduler.schedule(timeoutTask, timeoutMs,TimeUnit.MILLISECONDS);
        }
        boolean sendResult = false;
        while (true) {
            if(null == listener) break;
            try {
                sendResult = listener.doSend(taskId,data);
            } catch (Exception e) {
                e.printStackTrace();
                if(verbose) System.out.println("b"+" taskId:"+taskId+" isRunning:"+running+" onDoSendDataTask catch exception:"+e+timeFormat.format(System.currentTimeMillis()));
                // Each failing attempt is reported, so with retry on, a doSend that keeps throwing
                // produces one onError per attempt.
                if(null != listener) listener.onError(taskId,e,data);
                sendResult = false;
            }
            // With timeoutMs 5000 and retryDelayMs 1000, about five attempts fit before the timer
            // cancels the loop.
            if(!sendResult && needRetry()){
                try{
                    Thread.sleep(retryDelayMs);
                }catch (InterruptedException e){
                    if(verbose) e.printStackTrace();
                }
            }
            if(verbose) System.out.println("b"+" Do taskId:"+taskId+" isRunning:"+running+" sendResult:"+sendResult+" retryCnt:"+retryCount+" retryCntLimit:"+0+" needRetry:"+needRetry()+" isTimeout:"+false+" "+timeFormat.format(System.currentTimeMillis()));
            // Ends on success, when retry is off, or after a cancel; retryCount is only counted,
            // not checked.
            if(sendResult || !needRetry() || !running) break;
            else{
                retryCount++;
            }
        }
        // Drops the pending timer, so a finished send is not reported as timed out afterwards.
        scheduler.shutdownNow();
        if(verbose) System.out.println("b"+" taskId:"+taskId+" Has shutdownNow isRunning:"+running+" sendResult:"+sendResult+" retryCnt:"+retryCount+" retryCntLimit:"+0+" "+timeFormat.format(System.currentTimeMillis()));
        if(running){
            // After a cancel, running is false here, so no success is reported.
            if(null != listener && sendResult) listener.onSuccess(taskId, data);
        }
        running = false;
    }
}
