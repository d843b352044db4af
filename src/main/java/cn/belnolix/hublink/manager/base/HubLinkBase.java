/*
 * Sits between a transport, the frame decoder and the protocol encoders, and passes every event on
 * to the registered HubListener set. The constructor installs this object as the callback for the
 * static hooks of AntCodec, PacketDispatcher and BleSetSender, and for its own FrameParser.
 * Encoded packets then arrive at onPacket, and decoded frames arrive at onDecodeResult or
 * onDecodeNeedAckPacket. Received bytes go from onResult into the parser; acknowledgements are
 * matched against pending packet numbers and become access results, while other results are
 * forwarded by type. When isMainCallBack is true each notification is posted to a main-looper
 * Handler as a numbered message; otherwise listeners run on the calling thread.
 */
package cn.belnolix.hublink.manager.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.impl.HubListener;
import cn.belnolix.hublink.manager.tag.AckTaskTag;
import cn.belnolix.hublink.protocol.FrameParser;
import cn.belnolix.hublink.protocol.antset.AntCodec;
import cn.belnolix.hublink.protocol.bleset.BleSetSender;
import cn.belnolix.hublink.protocol.bleset.Hub;
import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.callback.HubProvider;
import cn.belnolix.hublink.protocol.callback.PacketCallback;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.common.PacketDispatcher;
import cn.belnolix.hublink.protocol.packet.AbstractPacket;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiScanResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import cn.belnolix.hublink.protocol.result.fist.FistDecode;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;
import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.net.NetProtocol;
import cn.belnolix.hublink.utils.HexUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

public abstract class HubLinkBase implements
        FrameParser.PacketListener,
        cn.belnolix.hublink.protocol.callback.ResultCallback<NetProtocol>,
        PacketCallback,
        HubProvider,
        TransportCallback {

    /**
     * 日志开关
     */
    public boolean debug = false;

    public boolean autoReconnect = false;

    /**
     * 帧编解码器
     */
    public FrameParser packetProcessor = new FrameParser();

    public FistDecode fistDecoder = new FistDecode();

    /**
     * Only the constructor copies this into the parser's checksumEnabled, so a later change does
     * not reach packetProcessor unless checksumEnabled is set again.
     */
    public boolean isNeedCheckSum = true;

    /**
     * 监听类集合
     */
    public HashSet<HubListener> listenerHashSet = new HashSet<>();

    /**
     * 是否在主线程回调
     */
    public boolean isMainCallBack = true;

    /**
     * 主线程回调
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Decodes the messages built by the on and deal methods below. The what codes are: 0
        // connect success, 1 connect error, 2 data error, 3 data success, 4 decoded result and 5
        // access result. arg1 carries the send or receive flag as 1 or 0, and obj carries the
        // exception, bytes or result. Other codes are ignored.
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }

            // Only arg1 equal to 1 counts as true; for example onResult posts arg1 1 for a send
            // and 0 for a receive.
            int trueFlag = msg.arg1;
            boolean mBoolean = false;
            if (trueFlag == 1) {
                mBoolean = true;
            }
            byte[] mByteArray = null;

            switch (msg.what) {
                case 0:
                    notifyConnectSuccess();
                    break;
                case 1:
                    Exception error = msg.obj instanceof Exception ? (Exception) msg.obj
                            : null;
                    notifyConnectError(error);
                    break;
                case 2:
                    // onSendOrReceiveDataError stores the bytes under "byteArray". A byte array is
                    // Serializable, so reading the key back and checking the type yields the
                    // array, or null when the key is absent.
                    Bundle b = msg.getData();
                    Serializable dataSerializable = b.getSerializable("byteArray");
                    error = msg.obj instanceof Exception ? (Exception) msg.obj
                            : null;
                    mByteArray = dataSerializable instanceof byte[] ? (byte[]) dataSerializable
                            : null;
                    notifyDataError(mBoolean, error, mByteArray);
                    break;
                case 3:
                    // A message 3 whose obj is not a byte array is dropped without notifying
                    // anyone.
                    if (msg.obj instanceof byte[]) {
                        mByteArray = (byte[]) msg.obj;
                        notifyDataSuccess(mBoolean, mByteArray);
                    }
                    break;
                case 4:
                    Object result = msg.obj;
                    if (result != null) {
                        notifyResult(result);
                    }
                    break;
                case 5:
                    Bundle bundle = msg.getData();
                    AccessType accessTypeTemp = null;
                    Object extraInfo = null;
                    if (bundle != null) {
                        // For code 5 the flag comes from the bundle instead of arg1, because
                        // dealAccessResult builds the message with obtainMessage(5, e), which
                        // leaves arg1 at 0.
                        mBoolean = bundle.getBoolean("boolean");
                        Serializable accessType = bundle
                                .getSerializable("accessType");
                        if (accessType instanceof AccessType) {
                            accessTypeTemp = (AccessType) accessType;
                        }
                        extraInfo = null;
                        // The extra info is not stored in the bundle on its own; it is read back
                        // from the serialized task tag, so anything that is not a BaseTaskTag
                        // leaves it null.
                        Serializable taskTag = bundle
                                .getSerializable("hubLinkTaskTag");
                        if (taskTag instanceof BaseTaskTag) {
                            BaseTaskTag tag = (BaseTaskTag) taskTag;
                            if (tag != null) {
                                extraInfo = tag.extraInfo;
                            }
                        }
                    }
                    Exception e = msg.obj instanceof Exception ? (Exception) msg.obj
                            : null;
                    notifyAccessResult(accessTypeTemp, mBoolean, e, extraInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The hooks on AntCodec, PacketDispatcher and BleSetSender are static, so all instances share
     * them and the most recently constructed object receives every callback from them.
     */
    public HubLinkBase() {
        // 设置回调
        AntCodec.callback = this;
        PacketDispatcher.callback = this;
        BleSetSender.sendCallback = this;
        PacketCallback callback = AntCodec.callback;
        // ble设置透传结果回调
        BleSetSender.reportCallback = this;

        // The parser reports back to this object through both its callback and its packetListener
        // fields.
        FrameParser packetProcesser = packetProcessor;
        packetProcesser.callback = this;
        packetProcesser.packetListener = this;

        // Field initializers run before the constructor body, so isNeedCheckSum is already true
        // here and the parser starts with checksums enabled.
        packetProcesser.checksumEnabled = this.isNeedCheckSum = this.isNeedCheckSum;
    }

    /**
     * A connection set-up failure is posted as message 1 or delivered directly; either way it ends
     * in notifyConnectError.
     */
    @Override
    public final void onInitError(Object endpointObject, Exception e) {
        if (debug) {
            Log.i("HubLinkBase", " onConnectError. exception:" + e);
        }

        if (isMainCallBack) {
            Handler handler = this.mHandler;
            handler.sendMessage(handler.obtainMessage(1, e));
        } else {
            notifyConnectError(e);
        }
    }

    /**
     * 回调结果给监听者
     */
    public final void notifyConnectError(Exception e) {
        // Listeners are called in the HashSet's unspecified order. Adding or removing a listener
        // from inside a callback during this loop can make the iterator throw
        // ConcurrentModificationException.
        Iterator<HubListener> it = listenerHashSet.iterator();
        while (it.hasNext()) {
            HubListener listener = it.next();
            if (listener != null) {
                listener.onConnectError(e);
            }
        }
    }

    /**
     * Handles a decoded packet that may need a reply. When the packet's ack field is 1 and its raw
     * bytes exist, it builds an AckTaskTag with sender and receiver swapped and submits the
     * escaped raw frame back to the original sender. Otherwise nothing is sent.
     */
    @Override
    public final void onDecodeNeedAckPacket(Object transport,
                                            Object sender,
                                            Object receiver,
                                            AbstractPacket abstractPacket902) {

        // The transport is cast without a check, so a transport of another type throws
        // ClassCastException.
        NetProtocol connectTransport = (NetProtocol) transport;

        if (debug) {
            Log.i("HubLinkBase", "onDecodeNeedAckPacket abstractPacket902:"
                    + abstractPacket902);
        }

        if (abstractPacket902 == null) {
            return;
        }

        boolean ackValue = abstractPacket902.ack == 1;

        BaseTaskTag taskTag;

        byte[] packet = abstractPacket902.rawPacket;
        byte[] noSideByte = null;
        // packet[0] is read next, so the raw packet must be non-empty when ack is 1.
        if (ackValue && packet != null) {

            // A frame whose first byte is not a header byte first goes through xorPayload. The
            // result is then escaped with escapeFrame and stored as dataToSend.
            if (FrameParser.isNotHeader(packet[0])) {
                packet = ByteUtil.xorPayload(packet);
            }

            noSideByte = ByteUtil.escapeFrame(packet);

            taskTag = new AckTaskTag();
            taskTag.needAck = true;
            taskTag.ackReceived = false;
            // Swapped so that the reply travels from the original receiver back to the original
            // sender.
            taskTag.sender = receiver;
            taskTag.receiver = sender;
            taskTag.hubId = abstractPacket902.hubId;
            taskTag.pkgNum = abstractPacket902.packetSerialNumber;
            taskTag.dataToSend = noSideByte;
        } else {
            taskTag = null;
        }

        if (taskTag != null) {
            // The reply is sent while access is not ready yet; once access is ready, it is sent
            // only if isSendAllowed accepts the hub id. For example, with access ready and
            // isSendAllowed(hubId) false, no reply goes out.
            if (!isAccessReady() || isSendAllowed(abstractPacket902.hubId)) {
                int mPkgNumTemp = abstractPacket902.packetSerialNumber;
                taskTag.transport = connectTransport;
                // 回执发回给原发送方
                submitPacket(true, receiver, sender, mPkgNumTemp, noSideByte, taskTag);
            }
        }
    }

    /**
     * Reports a successful send or receive. Listeners get the raw bytes first, as message 3 or a
     * direct call. Only received data, where sendOrReceive is false, is then fed to the parser.
     */
    @Override
    public final void onResult(Object transport,
                               boolean sendOrReceive,
                               Long taskId,
                               Object sender, Object receiver,
                               byte[] data) {
        NetProtocol connectTransport = (NetProtocol) transport;

        if (debug) {
            String dataStr = HexUtil.toHexString(data);

            Log.i("HubLinkBase", " onSendOrReceiveDataSuccess. threadId:"
                    + Thread.currentThread().getId() + " sendOrReceive:"
                    + sendOrReceive + " sender:" + sender + " receiver:"
                    + receiver + " taskId:" + taskId + " data:" + dataStr);
        }

        if (isMainCallBack) {
            Handler handler = this.mHandler;
            handler.sendMessage(handler.obtainMessage(3, sendOrReceive ? 1 : 0, 0, data));
        } else {
            notifyDataSuccess(sendOrReceive, data);
        }

        if (!sendOrReceive) {
            // Parsing errors are printed and swallowed, so an exception from a malformed frame
            // never propagates back into the transport that called in.
            try {
                // 数据进行解析
                packetProcessor.receiveBytes(connectTransport, sender,
                        receiver, data);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 回调结果给监听者
     */
    public final void notifyDataSuccess(boolean success, byte[] data) {

        Iterator<HubListener> it = listenerHashSet.iterator();
        while (it.hasNext()) {
            HubListener listener = it.next();
            if (listener != null) {
                listener.onSendOrReceiveDataSuccess(success, data);
            }
        }
    }

    /**
     * 接收单个数据的解析结果
     */
    public void onDecodeResult(
            NetProtocol connectTransport, Object sender,
            Object receiver, Object result) {

        if (debug) {
            String logValue = "onDecodeResult sender:" + sender
                    + " receiver:" + receiver;

            // Broadcast results are logged by class name only instead of through their string
            // form.
            if (result instanceof BleBroadcastResult902) {
                logValue += " result:" + "BleBroadcastResult902...";
            } else {
                logValue += " result:" + result;
            }

            Log.i("HubLinkBase", logValue);
        }

        // Acknowledgements are handled at once on the decoding thread and never reach listeners as
        // results. Every other decoded object is posted as message 4 or passed straight to
        // notifyResult.
        if (result instanceof AckResult902) {
            handleAckResult(sender, receiver, (AckResult902) result);

        } else {// 处理其他Result902
            // 将结果转到主线程抛出处理
            if (isMainCallBack) {
                Handler handler = this.mHandler;
                handler.sendMessage(handler.obtainMessage(4, result));
            } else {
                notifyResult(result);
            }
        }
    }

    /**
     * 收发数据出错的回调
     */
    public void onSendOrReceiveDataError(
            NetProtocol connectTransport, boolean sendOrReceive,
            Long taskId, Object sender,
            Object receiver, Exception e, byte[] data) {

        if (debug) {
            String dataStr = HexUtil.toHexString(data);

            Log.i("HubLinkBase", " onSendOrReceiveDataError. sendOrReceive:"
                    + sendOrReceive + " taskId:" + taskId + " exception:" + e
                    + " data:" + dataStr);
        }

        // Posts message 2 with the flag in arg1, the exception in obj and the bytes in the
        // message's own data bundle.
        if (isMainCallBack) {
            byte[] mByteArray = data;
            Message message = mHandler.obtainMessage(2);
            message.arg1 = sendOrReceive ? 1 : 0;

            Bundle bundle = message.getData();
            bundle.putByteArray("byteArray", mByteArray);
            message.obj = e;

            mHandler.sendMessage(message);
        } else {
            notifyDataError(sendOrReceive, e, data);
        }
    }

    /**
     * Listeners receive the access type, the flag and the exception; extraInfo is only written to
     * the log.
     */
    public final void notifyAccessResult(AccessType accessType,
                                         boolean success, Exception exception, Object extraInfo) {
        if (debug) {
            Log.i("HubLinkBase", "notifyAccessResult accessType:" + accessType
                    + " success:" + success + " e:" + exception + " extraInfo:"
                    + extraInfo);
        }

        Iterator<HubListener> it = listenerHashSet.iterator();
        while (it.hasNext()) {
            HubListener listener = it.next();
            if (listener != null) {
                listener.onAccessResult(accessType, success, exception);
            }
        }
    }

    /**
     * Reports a task's outcome to listeners. It returns false and does nothing when the tag or its
     * access type is null. Otherwise it posts message 5 or calls notifyAccessResult directly and
     * returns true, which means the report was dispatched, not that the task succeeded.
     */
    public boolean dealAccessResult(BaseTaskTag hubLinkTaskTag, boolean success,
                                    Exception e) {

        if (debug) {
            Log.i("HubLinkBase", "dealAccessResult hubLinkTaskTag:" + hubLinkTaskTag
                    + " callbackInMainThread:" + isMainCallBack + " success:" + success
                    + " e:" + e);
        }

        boolean result = false;

        if (hubLinkTaskTag == null) {
            return result;
        }

        AccessType accessType = hubLinkTaskTag.accessType;
        if (accessType == null) {
            return result;
        }

        if (isMainCallBack) {
            // The whole task tag goes into the bundle so the handler can read its extraInfo later
            // on the main thread.
            Message message = mHandler.obtainMessage(5, e);
            Bundle bundle = new Bundle();
            bundle.putSerializable("accessType", accessType);
            bundle.putSerializable("hubLinkTaskTag", hubLinkTaskTag);
            bundle.putBoolean("boolean", success);
            message.setData(bundle);

            mHandler.sendMessage(message);
        } else {
            notifyAccessResult(accessType, success, e,
                    hubLinkTaskTag.extraInfo);
        }

        result = true;

        return result;
    }

    /**
     * The tag comes from the subclass's getTaskTag; if that returns null, dealAccessResult returns
     * false.
     */
    public final boolean dealAccessResultById(int id, boolean success,
                                              Exception e) {
        return dealAccessResult(getTaskTag(id), success, e);
    }

    /**
     * 处理数据回执
     */
    public boolean handleAckResult(Object sender,
                                   Object receiver, AckResult902 ackResult) {

        if (ackResult == null) {
            return false;
        }

        // The ack names the serial number of the packet it answers, and that number doubles as the
        // task id.
        int packetSerial = ackResult.ackPacketSerialNumber;

        // Both checks must pass: AntCodec must accept the number as valid, and the subclass must
        // still have it pending. For example, an ack for serial 7 is ignored and false is returned
        // when isAckPending(7) is false.
        boolean contained = AntCodec.isValidPkgNum(packetSerial) && isAckPending(packetSerial);

        if (contained) {
            // 收到回执
            return dealAccessResultById(packetSerial, true, null);
        } else {
            return false;
        }
    }

    /**
     * 连接成功
     */
    public void onConnectSuccess(NetProtocol transport) {
        if (debug) {
            Log.i("HubLinkBase", " onConnectSuccess.");
        }

        // Posted as message 0 or delivered directly, ending in notifyConnectSuccess.
        if (isMainCallBack) {
            Handler handler = this.mHandler;
            handler.sendMessage(handler.obtainMessage(0));
        } else {
            notifyConnectSuccess();
        }
    }

    /**
     * 回调结果给监听者
     */
    public final void notifyConnectSuccess() {

        Iterator<HubListener> it = listenerHashSet.iterator();
        while (it.hasNext()) {
            HubListener listener = it.next();
            if (listener != null) {
                listener.onConnectSuccess();
            }
        }
    }

    /**
     * 回调结果给监听者
     */
    public final void notifyResult(Object result) {

        // Null results are skipped here as well as in the handler, so the direct path also ignores
        // them.
        if (result == null) {
            return;
        }

        Iterator<HubListener> it = listenerHashSet.iterator();

        while (it.hasNext()) {
            HubListener listener = it.next();

            if (listener == null) {
                continue;
            }

            // The instanceof chain checks the result in this fixed order and calls only the first
            // matching listener method. If one result class extends another, only the branch
            // listed first runs. Types not named here reach no listener.
            if (result instanceof HeartRateResult902) {
                listener.onHeartRateResult((HeartRateResult902) result);
            } else if (result instanceof BikeResult902) {
                listener.onBikeResult((BikeResult902) result);
            } else if (result instanceof CadenceResult902) {
                listener.onCadenceResult((CadenceResult902) result);

            } else if (result instanceof SpeedResult902) {
                listener.onSpeedResult((SpeedResult902) result);
            } else if (result instanceof SkipResult902) {
                listener.onSkipResult((SkipResult902) result);

            } else if (result instanceof AntSetResult902) {
                listener.onAntSetResult((AntSetResult902) result);
            } else if (result instanceof BleBroadcastResult902) {
                listener.onBleBroadcastResult((BleBroadcastResult902) result);
            } else if (result instanceof BleConnectedResult902) {
                listener.onBleConnectedResult((BleConnectedResult902) result);
            } else if (result instanceof BleDataResult902) {
                listener.onBleDataResult((BleDataResult902) result);
            } else if (result instanceof RealTimeFistInfo) {
                listener.onRealTimeFistInfo((RealTimeFistInfo) result);
            } else if (result instanceof BleSetResultResult902) {
                listener.onBleSetResult((BleSetResultResult902) result);
            } else if (result instanceof HeartBeatResult902) {
                listener.onHeartBeatResult((HeartBeatResult902) result);
            } else if (result instanceof WifiSetResult902) {
                listener.onWifiSetResult((WifiSetResult902) result);

            } else if (result instanceof WifiSetResultResult902) {
                listener.onWifiSetResultResult((WifiSetResultResult902) result);
            } else if (result instanceof WifiScanResult902) {
                // Wi-Fi scan results and acknowledgements are not forwarded; the loop moves on to
                // the next listener.
                continue;
            } else if (result instanceof FecResult902) {
                listener.onFecResult((FecResult902) result);
            } else if (result instanceof AckResult902) {
                continue;
            } else if (result instanceof ThirdAntResult902) {
                listener.onThirdAntResult((ThirdAntResult902) result);
            } else if (result instanceof AntSetOverResult902) {
                listener.onAntSetOverResult((AntSetOverResult902) result);
            } else if (result instanceof HubWorkReportResult902) {
                listener.onHubWorkReportResult((HubWorkReportResult902) result);
            }
        }

    }

    /**
     * 回调结果给监听者
     */
    public final void notifyDataError(boolean sendOrReceive, Exception e,
                                      byte[] data) {

        Iterator<HubListener> it = listenerHashSet.iterator();
        while (it.hasNext()) {
            HubListener listener = it.next();
            if (listener != null) {
                listener.onSendOrReceiveDataError(sendOrReceive, e, data);
            }
        }
    }

    /**
     * Looks the hub up by serial number in the HubCache singleton.
     */
    @Override
    public final Hub findHub(String serialNumber) {
        return HubCache.getInstance().getHub(serialNumber);
    }

    /**
     * Completion of the transport is treated as a successful connection.
     */
    @Override
    public void onCompleted(Object transport) {
        onConnectSuccess((NetProtocol) transport);
    }

    /**
     * Transport errors go down the same data-error path, with the transport cast to NetProtocol.
     */
    @Override
    public void onError(Object transport, boolean sendOrReceive, Long taskId,
                        Object sender, Object receiver, Exception exception, byte[] data) {
        onSendOrReceiveDataError((NetProtocol) transport, sendOrReceive, taskId, sender, receiver, exception,
                data);
    }

    /**
     * Receives each packet produced by an encoder. It sends the packet from getLocalEndpoint to
     * whatever getEndpointById returns for the packet number, with the flag false. extraInfo is
     * passed to submitPacket unchanged.
     */
    @Override
    public void onPacket(int hubId, int pkgNum, byte[] packet, Object extraInfo) {

        if (debug) {

            String str = " onEncodingCompleted. hubId:" + hubId
                    + " pkgNum:" + pkgNum + " current thread id:"
                    + Thread.currentThread().getId() + " extraInfo:"
                    + extraInfo + "\ndata:" + HexUtil.toHexString(packet);
            Log.i("HubLinkBase", str);
        }
        Object transport = this.getLocalEndpoint();
        Object receiver = this.getEndpointById(pkgNum);
        this.submitPacket(false, transport, receiver, pkgNum, packet,
                extraInfo);

    }

    /**
     * Read together with isSendAllowed to decide whether an ack reply is sent.
     */
    public abstract boolean isAccessReady();

    public abstract Object getLocalEndpoint();

    /**
     * Carries out the transmission for both encoded packets and ack replies. For replies extraInfo
     * is the AckTaskTag; for encoded packets it is the encoder's extra info.
     */
    public abstract boolean submitPacket(boolean sendOrReceive,
                                         Object sender, Object receiver, int pkgNum, byte[] data,
                                         Object extraInfo);

    /**
     * Resolves the destination endpoint for a packet number in onPacket.
     */
    public abstract Object getEndpointById(int id);

    /**
     * Maps a packet number to its task tag when an ack for that number arrives.
     */
    public abstract BaseTaskTag getTaskTag(int pkgNum);

    /**
     * Tells whether a packet number still awaits an ack; when it returns false, handleAckResult
     * ignores the ack.
     */
    public abstract boolean isAckPending(int pkgNum);

    /**
     * Filters ack replies by hub id, but only once isAccessReady returns true.
     */
    public abstract boolean isSendAllowed(int hubId);

}
