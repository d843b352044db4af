/*
 * Connects to host:port over a blocking java.net.Socket and exchanges raw bytes through its
 * streams. Opening and closing go through connectListener under task id -1: doSend opens the
 * socket and streams, onSuccess marks the client connected and starts a TimeoutWatchdog, and
 * onError closes the streams and stops the watchdog. The watchdog repeatedly calls readData, and
 * the bytes come back through onData, which forwards them to the TransportCallback as received TCP
 * data.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.net.NetProtocol;
import cn.belnolix.hublink.transport.retry.SendTask;
import cn.belnolix.hublink.transport.retry.TimeoutWatchdog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Blocking-socket client. connectListener opens the streams under the sentinel task id,
 * TimeoutWatchdog polls readData, and doSend writes.
 */
public class SocketClient implements TimeoutWatchdog.ReceiveCallback, SendTask.SendListener {
    public Socket socket;
    public TimeoutWatchdog receiveTask;
    public boolean connected = false;
    public OutputStream outputStream;
    public InputStream inputStream;
    public String host;
    public int port;
    public TransportCallback listener;

    /**
     * Handles only the sentinel id; any other task id is ignored, or in doSend answered with
     * false.
     */
    public SendTask.SendListener connectListener = new SendTask.SendListener() {
        public SocketClient client = SocketClient.this;

        @Override
        public final void onSuccess(Long taskId, byte[] data) {
            if(!SocketClient.isSentinelId(client,taskId)) return;
            client.connected = true;
            // A new watchdog is started only when none is receiving, so a repeated success does
            // not start a second reader.
            if(null == client.receiveTask || !client.receiveTask.receiving){
                client.receiveTask = new TimeoutWatchdog(client);//create receive task
                client.receiveTask.start();
            }

        }

        @Override
        public final boolean doSend(Long taskId, byte[] data) throws IOException {
            if(!SocketClient.isSentinelId(client,taskId)) return false;
            // Blocks until connected; an IOException goes back to the caller of doSend, which for
            // SendTask means onError and a possible retry.
            client.socket = new Socket(client.host, client.port);
            client.inputStream = client.socket.getInputStream();
            client.outputStream = client.socket.getOutputStream();
            return true;
        }

        @Override
        public final void onError(Long taskId, Exception e, byte[] data) {
            if(!SocketClient.isSentinelId(client,taskId)) return;
            client.connected = false;
            try{
                if(null != client.inputStream) client.inputStream.close();
                // Closing either socket stream also closes the socket itself.
                if(null != client.outputStream) client.outputStream.close();
            }catch (IOException er){
                er.printStackTrace();
            }
            // Stops the watchdog, so polling ends after its current pass.
            if(null != client.receiveTask && client.receiveTask.receiving){
                client.receiveTask.cancel();
            }
            client.inputStream = null;
            client.outputStream = null;
            client.receiveTask = null;
        }
    };

    @Override
    public final byte[] readData(Long taskId){
        byte[] data = null;
        if(connected && null != inputStream){
            try{
                // Reads at most 1024 bytes per poll, sized by available(). With nothing buffered
                // it waits for one byte, so a closed peer is seen as end-of-stream.
                int available = inputStream.available();
                // For example, 0 bytes available gives a 1-byte array, 300 gives 300 and 5000
                // gives 1024, with the rest left for later polls.
                data = new byte[(available < 1 ? 1 : (available < 1024 ? available : 1024))]; //1k
                if (inputStream.read(data) < 0) {
                    throw new IOException("end of stream");
                }
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
                // Any read failure, including end of stream, runs the sentinel teardown, which
                // cancels the watchdog calling this method.
                connectListener.onError(-1L, e, null);
            }
        }
        return data;
    }
    @Override
    public final void onError(Long taskId, Exception e) {

    }

    @Override
    public final void onData(Long taskId, Object object, Object extra, byte[] data) {
        // Null results from readData are dropped here, so only actual bytes reach the listener.
        if (null != listener && null != data && data.length > 0) {
            listener.onResult(NetProtocol.TCP, false, taskId, socket != null ? socket.getRemoteSocketAddress() : null,
                    socket != null ? socket.getLocalSocketAddress() : null, data);
        }

    }

    /**
     * Called by the watchdog before each onData, along with onFinish; neither does anything here.
     */
    @Override
    public final void onStop() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final boolean doSend(Long taskId,byte[] data){
        // Returns false rather than throwing when the connection is not up, so a SendTask with
        // retry enabled simply tries again.
        if(!connected || null == data || data.length == 0 || null == outputStream) return false;
        try {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A write IOException is printed but does not start the sentinel teardown.
        return false;
    }

    // The task id -1 marks the task that opens and closes the connection
    public static boolean isSentinelId(SocketClient client, Long taskId) {
        return null != taskId && taskId == -1L;
    }

    @Override
    public final void onSuccess(Long taskId,byte[] data) {

    }

    @Override
    public final void onError(Long taskId, Exception e, byte[] data){

    }

}
