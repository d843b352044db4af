/*
 * Runs a callback task whose listener's onAttempt is called on each of its first maxAttempts runs,
 * and whose onFinal is called on every run after that. Each call receives the stored taskId,
 * extras, data and payload, with failed passed as the retry flag.
 */
package cn.belnolix.hublink.transport.retry;

public class CallbackTask<T> implements Runnable{
    public Long taskId;
    public boolean failed = false;
    public Object extra;
    public Object extra2;
    public byte[] data;
    public int maxAttempts = 1;
    public int attempts = 0;
    public T payload;
    public interface CallbackListener<R> {
        void onAttempt(Long taskId,boolean retry,Object extra,Object extra2,byte[] data,R result);
        void onFinal(Long taskId,Object extra,Object extra2,byte[] data,R result);
    }
    public CallbackListener listener;

    public CallbackTask(Long taskId,int maxAtt) {
        this.taskId = taskId;
        // A zero or negative count becomes 1.
        maxAttempts = maxAtt > 0 ? maxAtt : 1;
    }

    @Override
    public final void run() {
        // With maxAttempts 3, runs one to three see attempts 0, 1 and 2, all below 3, and call
        // onAttempt; the fourth run calls onFinal.
        boolean isAttempt = attempts ++ < maxAttempts;
        if(null != listener){
            try{
                if(isAttempt) listener.onAttempt(taskId,failed,extra,extra2,data,payload);
                else listener.onFinal(taskId,extra,extra2,data,payload);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
