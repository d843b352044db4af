/*
 * Owns the executor and the open transport for hub traffic, and routes every send through them.
 * initialize closes anything open, then opens either the serial transport or a UDP and a TCP
 * helper, all reporting back to this object. This object forwards their connection, result and
 * error events to resultListener. submit schedules a delayed SendAttempt, and each attempt sends
 * once and, when an ack is needed, schedules a check that re-sends or reports a timeout. After
 * close releases threads and sockets, submit returns null until initialize runs again.
 */
package cn.belnolix.hublink.manager.settings;

import android.content.Context;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;
import cn.belnolix.hublink.manager.entity.DataSourceType;
import cn.belnolix.hublink.manager.impl.OnToBeSentDataListener;
import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.config.FtdiTransport;
import cn.belnolix.hublink.transport.net.NetProtocol;
import cn.belnolix.hublink.transport.net.socket.tcp.ChannelMap;
import cn.belnolix.hublink.transport.net.socket.tcp.OpenSourceTCPServerHelper;
import cn.belnolix.hublink.transport.net.socket.udp.OpenSourceUDPHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 数据通道：按数据来源打开FTDI串口或局域网(UDP/TCP)，并按包序号下发数据。
 * 需回执的包每 timeoutMs 检查一次回执，未收到则重发，共发 retryCount 次，仍未收到时以
 * TimeoutException 回调 resultListener.onError。
 */
public class DataChannel implements TransportCallback {

    /**
     * 查询某包序号是否仍在等待回执
     */
    public interface PacketListener {
        /**
         * Returns true while the packet still awaits its ack; only then does the ack check re-send
         * or time out.
         */
        boolean isAckPending(int pkgNum);
    }

    /**
     * 选择任务的网络传输协议，并接收每次发送的重发检查任务
     */
    public interface TaskCallback {
        /**
         * Called by getProtocol on every send attempt; returning null falls back to the protocol
         * recorded on the task tag.
         */
        NetProtocol getTransportType(Object accessTag);

        /**
         * Receives each ack-check Future with isAckPacket true; a check cancelled through this
         * Future before its delay ends never fires.
         */
        void setTaskFuture(Long pkgNum, boolean isAckPacket, Future future);
    }

    public DataSourceType sourceType;
    /**
     * Core pool size of the executor built by initialize, so it must be set before initialize to
     * take effect.
     */
    public int threadCount = 10;
    /**
     * Ports for the UDP and TCP helpers, read only by initialize in Net mode.
     */
    public int udpPort = -1;
    public int tcpPort = -1;
    public long timeoutMs = 3000L;
    public int retryCount = 5;
    public boolean debug = false;
    public boolean initialized = false;

    /**
     * When null, every ack check counts the packet as unacknowledged, so each needAck send is
     * repeated up to retryCount times and then times out.
     */
    public PacketListener packetListener;
    public TaskCallback taskCallback;
    public OnToBeSentDataListener onToBeSentDataListener;
    /**
     * Gets the forwarded transport events, plus the IOException and TimeoutException reports
     * raised by SendAttempt.
     */
    public TransportCallback resultListener;

    /**
     * Null whenever the channel is closed. submit and SendAttempt copy it into a local first, so a
     * concurrent close cannot null it between the check and the use.
     */
    public ScheduledThreadPoolExecutor executor;
    public FtdiTransport transport;
    public OpenSourceUDPHelper udpHelper;
    public OpenSourceTCPServerHelper tcpHelper;

    public DataChannel(DataSourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 关闭旧通道后按 sourceType 重新打开；连接结果经 resultListener 回调
     */
    public final boolean initialize(Context context) {
        // Closing first stops the old executor's pending sends and releases the old sockets or
        // serial port before new ones replace them, so initialize can be called again to
        // reconnect.
        close();
        executor = new ScheduledThreadPoolExecutor(threadCount);
        if (DataSourceType.Net == sourceType) {
            udpHelper = new OpenSourceUDPHelper(udpPort);
            udpHelper.listener = this;
            tcpHelper = new OpenSourceTCPServerHelper(tcpPort);
            tcpHelper.listener = this;
            // The non-short-circuit & starts the TCP helper even when the UDP helper fails, and
            // initialized is true only if both started.
            initialized = udpHelper.start() & tcpHelper.start();
        } else {
            // This object is the transport's callback, so its events pass through onCompleted and
            // the other overrides below.
            transport = new FtdiTransport(context, this);
            transport.debug = debug;
            initialized = transport.open();
        }
        return initialized;
    }

    public final void close() {
        initialized = false;
        if (executor != null) {
            // shutdownNow drops queued send attempts and ack checks. A check already running then
            // finds executor null and reports a timeout instead of retrying.
            executor.shutdownNow();
            executor = null;
        }
        if (transport != null) {
            transport.close();
            transport = null;
        }
        if (udpHelper != null) {
            if (udpHelper.channel != null) {
                udpHelper.channel.close();
            }
            udpHelper.eventLoopGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            udpHelper = null;
        }
        if (tcpHelper != null) {
            // Clears the channels held by the ChannelMap instance, which is reached statically
            // rather than through tcpHelper.
            ChannelMap.getInstance().channels.clear();
            tcpHelper.bossGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            tcpHelper.workerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            tcpHelper = null;
        }
    }

    /**
     * data 为 null 时只计时：delayMs 后通知 onToBeSentDataListener。否则 delayMs 后发送，needAck 时
     * 按回执重发。返回首次发送的 Future，通道未打开时返回 null。
     */
    public final Future submit(boolean needAck, long delayMs, long timeoutMs, int retryCount, Long pkgNum,
                               Object sender, Object receiver, byte[] data, BaseTaskTag taskTag) {
        ScheduledThreadPoolExecutor executor = this.executor;
        if (executor == null) {
            return null;
        }
        if (data == null) {
            return executor.schedule(() -> {
                if (onToBeSentDataListener != null) {
                    onToBeSentDataListener.onDataToBeSent(pkgNum);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
        // The first attempt is numbered 1. With retryCount 5 and timeoutMs 3000, the packet goes
        // out at delayMs and again at +3000, +6000, +9000 and +12000 ms while the ack stays
        // pending; the check at +15000 ms then reports the timeout.
        return executor.schedule(new SendAttempt(1, needAck, timeoutMs, retryCount, pkgNum, sender, receiver,
                data, taskTag), delayMs, TimeUnit.MILLISECONDS);
    }

    public class SendAttempt implements Runnable {
        /**
         * A 1-based count of sends made so far for this packet, compared against retryCount.
         */
        public int attempt;
        public boolean needAck;
        public long timeoutMs;
        public int retryCount;
        public Long pkgNum;
        public Object sender;
        public Object receiver;
        public byte[] data;
        public BaseTaskTag taskTag;

        public SendAttempt(int attempt, boolean needAck, long timeoutMs, int retryCount, Long pkgNum,
                           Object sender, Object receiver, byte[] data, BaseTaskTag taskTag) {
            this.attempt = attempt;
            this.needAck = needAck;
            this.timeoutMs = timeoutMs;
            this.retryCount = retryCount;
            this.pkgNum = pkgNum;
            this.sender = sender;
            this.receiver = receiver;
            this.data = data;
            this.taskTag = taskTag;
        }

        @Override
        public final void run() {
            // The protocol is resolved again on every attempt, so a change in the hub's protocol
            // takes effect on the next retry.
            NetProtocol protocol = getProtocol(taskTag);
            // A failed send is reported at once as an IOException and is never retried; only a
            // missing ack triggers a re-send.
            if (!send(protocol, pkgNum, receiver, data)) {
                resultListener.onError(protocol, true, pkgNum, sender, receiver,
                        new IOException("Data could not be sent to " + receiver), data);
                return;
            }
            ScheduledThreadPoolExecutor executor = DataChannel.this.executor;
            // Without needAck one send finishes the job; a closed executor also ends the attempt
            // here without any callback.
            if (!needAck || executor == null) {
                return;
            }
            Future ackCheck = executor.schedule(() -> {
                // An ack that has arrived ends the chain here with no callback.
                if (packetListener != null && !packetListener.isAckPending(pkgNum.intValue())) {
                    return;
                }
                ScheduledThreadPoolExecutor retryExecutor = DataChannel.this.executor;
                // The executor is read again because close may have run during the wait; a closed
                // channel reports a timeout instead of retrying.
                if (attempt < retryCount && retryExecutor != null) {
                    // execute runs the next attempt immediately; the only wait between sends is
                    // the ack check's timeoutMs delay.
                    retryExecutor.execute(new SendAttempt(attempt + 1, needAck, timeoutMs, retryCount, pkgNum,
                            sender, receiver, data, taskTag));
                } else {
                    resultListener.onError(protocol, true, pkgNum, sender, receiver,
                            new TimeoutException("No ack for packet " + pkgNum + " after " + attempt + " sends"), data);
                }
            }, timeoutMs, TimeUnit.MILLISECONDS);
            if (taskCallback != null) {
                taskCallback.setTaskFuture(pkgNum, true, ackCheck);
            }
        }
    }

    /**
     * 网络模式下由任务所属Hub决定协议，未知时沿用任务记录的协议，默认UDP；串口模式为 null
     */
    public final NetProtocol getProtocol(BaseTaskTag taskTag) {
        if (DataSourceType.Net != sourceType) {
            return null;
        }
        // Example: a hub with no known protocol whose task tag records TCP gives TCP, while no
        // taskCallback and a null tag give UDP.
        NetProtocol protocol = taskCallback != null ? taskCallback.getTransportType(taskTag) : null;
        if (protocol == null && taskTag != null) {
            protocol = taskTag.transport;
        }
        return protocol != null ? protocol : NetProtocol.UDP;
    }

    public final boolean send(NetProtocol protocol, Long pkgNum, Object receiver, byte[] data) {
        if (DataSourceType.Net != sourceType) {
            // Serial mode ignores protocol, pkgNum and receiver, and writes the bytes to the
            // single open transport.
            return transport != null && transport.send(data);
        }
        // In Net mode the receiver must be an InetSocketAddress; anything else, null included,
        // counts as a failed send.
        if (!(receiver instanceof InetSocketAddress)) {
            return false;
        }
        InetSocketAddress address = (InetSocketAddress) receiver;
        // A null packet number is passed to the helper as task id 0.
        long taskId = pkgNum != null ? pkgNum : 0L;
        if (NetProtocol.TCP == protocol) {
            // A helper signals success by returning a non-null value.
            return tcpHelper != null && tcpHelper.sendData(taskId, address, data) != null;
        }
        return udpHelper != null && udpHelper.send(taskId, address, data) != null;
    }

    /**
     * 网络模式下UDP与TCP都打开后才回调一次连接成功
     */
    @Override
    public final void onCompleted(Object any) {
        // Each helper calls back on its own, and the event is forwarded only once UDP is connected
        // and TCP has started. So an early UDP callback is dropped and the later TCP one reports
        // the connection. The null checks cover a callback arriving during udpHelper.start(),
        // before tcpHelper is assigned.
        if (DataSourceType.Net == sourceType
                && (udpHelper == null || !udpHelper.connected || tcpHelper == null || !tcpHelper.started)) {
            return;
        }
        if (resultListener != null) {
            resultListener.onCompleted(any);
        }
    }

    @Override
    public final void onInitError(Object any, Exception exception) {
        // Init errors pass straight through, so a failure in either helper reaches resultListener
        // even though success waits for both.
        if (resultListener != null) {
            resultListener.onInitError(any, exception);
        }
    }

    @Override
    public final void onResult(Object any, boolean isSend, Long messageID, Object extra, Object extra1, byte[] data) {
        if (resultListener != null) {
            resultListener.onResult(any, isSend, messageID, extra, extra1, data);
        }
    }

    @Override
    public final void onError(Object any, boolean isSend, Long messageID, Object extra, Object extra1,
                              Exception exception, byte[] data) {
        if (resultListener != null) {
            resultListener.onError(any, isSend, messageID, extra, extra1, exception, data);
        }
    }
}
