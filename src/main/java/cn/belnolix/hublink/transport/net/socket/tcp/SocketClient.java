package cn.belnolix.hublink.transport.net.socket.tcp;

import cn.belnolix.hublink.transport.retry.SendTask;
import cn.belnolix.hublink.transport.retry.TimeoutWatchdog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Blocking-socket client. SocketClient$1 opens the streams under the sentinel task id,
 * TimeoutWatchdog polls readData, and doSend writes.
 */
public class SocketClient implements TimeoutWatchdog.ReceiveCallback, SendTask.SendListener {
    public Socket socket;
    public TimeoutWatchdog receiveTask;
    public boolean connected = false;
    public OutputStream outputStream;
    public InputStream inputStream;

    @Override
    public final byte[] readData(Long taskId){
        byte[] data = null;
        if(connected && null != inputStream){
            try{
                // Reads at most 1024 bytes per poll, sized by available(). With nothing buffered
                // the array is empty and read returns at once instead of blocking.
                data = new byte[(inputStream.available() < 1024 ? inputStream.available() : 1024)]; //1k
                inputStream.read(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
    @Override
    public final void onError(Long taskId, Exception e) {

    }

    @Override
    public final void onData(Long taskId, Object object, Object extra, byte[] data) {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final boolean doSend(Long taskId,byte[] data){
        // Returns false when disconnected or when data is null or empty. SendTask retries that
        // only if a positive timeout is set.
        if(!connected || null == data || data.length == 0 || null == outputStream) return false;
        try {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // The task id -1 marks the task that opens and closes the connection
    public static boolean isSentinelId(SocketClient client, Long taskId) {
        // A null id never matches.
        return null != taskId && taskId == -1L;
    }

    @Override
    public final void onSuccess(Long taskId,byte[] data) {

    }

    @Override
    public final void onError(Long taskId, Exception e, byte[] data){

    }

}
