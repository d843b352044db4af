package cn.belnolix.hublink.transport.net.socket.tcp;

import cn.belnolix.hublink.transport.retry.SendTask;
import cn.belnolix.hublink.transport.retry.TimeoutWatchdog;

import java.io.IOException;
import java.net.Socket;

/**
 * Listener for the connect task. Each callback ignores every task id except the sentinel -1.
 */
class SocketClient$1 implements SendTask.SendListener {
    public SocketClient client;

    @Override
    public final void onSuccess(Long taskId, byte[] data) {
        if(!SocketClient.isSentinelId(client,taskId)) return;
        client.connected = true;
        // A new reader starts only if none is receiving, so repeated successes don't start
        // duplicate polling threads.
        if(null == client.receiveTask || !client.receiveTask.receiving){
            client.receiveTask = new TimeoutWatchdog(client);//create receive task
            client.receiveTask.start();
        }

    }

    @Override
    public final boolean doSend(Long taskId, byte[] data) throws IOException {
        if(!SocketClient.isSentinelId(client,taskId)) return false;
        client.socket = new Socket((String) null, 0);
        client.inputStream = client.socket.getInputStream();
        client.outputStream = client.socket.getOutputStream();
        // Returning true makes SendTask report onSuccess, which marks the client connected.
        return true;
    }

    @Override
    public final void onError(Long taskId, Exception e, byte[] data) {
        if(!SocketClient.isSentinelId(client,taskId)) return;
        client.connected = false;
        try{
            if(null != client.inputStream) client.inputStream.close();
            if(null != client.outputStream) client.outputStream.close();
        }catch (IOException er){
            er.printStackTrace();
        }
        // The reader is cancelled before its reference is dropped, so its polling thread stops and
        // a later onSuccess can start a fresh one.
        if(null != client.receiveTask && client.receiveTask.receiving){
            client.receiveTask.cancel();
        }
        client.inputStream = null;
        client.outputStream = null;
        client.receiveTask = null;
    }
}
