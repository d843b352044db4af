/*
 * Splits an outgoing byte message into framed packets of at most 20 bytes and writes them one by
 * one through dataChangeCallback. It also reassembles incoming 20-byte frames into messages and
 * acknowledges them. A send begins with startTransfer, which claims sendContainer; sendWithRetry
 * then drives sendPackets, and progress, failure and completion go to appLayerCallback as numbered
 * states. sendContainer is released after the last frame when no response is needed, or when
 * receivePackets sees an ack frame whose two bytes match expectedCmdId. Send counters live in
 * txInfo and receive sequence state in rxInfo, and both persist across calls on the same instance.
 */
package com.belnolix.devicelib.base.protocol.transportlayer;

import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.Util;
import com.belnolix.devicelib.utils.timerEvent.BleTimerUtil;
import com.belnolix.devicelib.utils.timerEvent.TimerEventCallback;
import com.belnolix.devicelib.utils.timerEvent.TimerEventType;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class TransLayerDataProcess {
    /**
     * Static, so one lock guards frame removal from receiveContainer for every instance. It is
     * held only while one 20-byte frame is taken off the list and the availability flag is
     * updated.
     */
    public static ReentrantLock receiveLock = new ReentrantLock();

    public interface  AppLayerCallback{
        void onState(int state);

        void onComplete();
    }

    public ControllerOperation controllerOperation;
    public DataChangeCallBack dataChangeCallback;

    public TransLayerRxCmprInfo rxInfo = new TransLayerRxCmprInfo();
    public TransLayerTxCpmrInfo txInfo = new TransLayerTxCpmrInfo();

    public SendDataContainer sendContainer;
    public ReceiveDataContainer receiveContainer = new ReceiveDataContainer();

    public AppLayerCallback appLayerCallback;

    /**
     * 接收过程信息
     */
    public class TransLayerRxCmprInfo {
        public int lastSeq; // 上一帧的序列号
        public int ackedSeq; // 上次已回复的值
        public int packetLength; // 数据包头两字节的值，回复确认包时带回
    }

    /**
     * 发送过程信息
     */
    public class TransLayerTxCpmrInfo {
        public int offset = 0; // 传输数据的偏移量
        public int roundRetries = 0; // 当前一整个数据包的重传次数
        public int seqIndex = 0; // 当前单数据包序列号
        public int expectedCmdId = 0; // 当前传输数据包期望回复的CMDid
        public int packetRetries = 0; // 当前单数据包的重传次数
    }

    public final void notifyState(int state) {
        AppLayerCallback appCallback = this.appLayerCallback;
        if (appCallback != null) {
            appCallback.onState(state);
        }
    }

    /**
     * 启动数据传输
     *
     * @param container 数据容器
     * @return 是否已开始传输
     */
    public final boolean startTransfer(SendDataContainer container) {
        // Only one transfer may be in flight. The container is freed in sendPackets when no
        // response is needed, or in receivePackets on a matching ack, and until then any new
        // request is refused.
        if (sendContainer != null) {
            LogUtils.info("TransLayerDataProcess", "数据交互过程", "传输容器不为空，数据传输失败");
            return false;
        }

        sendContainer = container; // 设置发送容器

        // The first two list bytes, high then low, form the value later compared with the two
        // bytes carried in a device ack frame. The counters and offset restart at zero for each
        // transfer.
        txInfo.expectedCmdId = (Byte) sendContainer.byteList.get(0) << 8;
        txInfo.expectedCmdId += (Byte) sendContainer.byteList.get(1);
        txInfo.roundRetries = 0; // 重传次数清零
        txInfo.offset = 0;
        txInfo.packetRetries = 0;

        notifyState(0); // 通知应用层数据传输初始状态
        return true;
    }

    /**
     * 发送数据并处理重试逻辑
     *
     * @param isRetry 是否为重试
     */
    public final void sendWithRetry(boolean isRetry) {
        LogUtils.debug("TransLayerDataProcess", "数据交互过程", "传输层发送数据" + (isRetry ? "重发" : "第一次发送"));
        if (sendContainer != null) {
            // A retry restarts the whole message from offset 0 and counts toward roundRetries.
            // Once that counter exceeds 20, state 4 is reported instead of sending. A first send
            // continues from the current offset.
            if (isRetry) {
                txInfo.roundRetries += 1;
                if (txInfo.roundRetries > 20) {
                    notifyState(4);
                } else {
                    txInfo.offset = 0;
                    sendPackets();
                }
            } else {
                sendPackets();
            }
        } else {
            LogUtils.info("TransLayerDataProcess", "数据交互过程", "传输层发送容器为空 无法发送数据");
        }
    }
    
    /**
     * 发送数据包
     */
    public final void sendPackets() {
        // Each pass frames up to 16 payload bytes and writes them. The loop ends when every byte
        // is written, or returns early on a failed write with offset pointing at the unsent chunk.
        while (txInfo.offset < sendContainer.byteList.size()) {
            ArrayList byteList = sendContainer.byteList;
            byte[] bytes;
            if (txInfo.offset >= byteList.size()) {
                bytes = null;
            } else {
                // 组装小包：包头、包类型、包长、最多16字节数据、校验和
                int size = byteList.size();
                int offset = txInfo.offset;
                int remaining = size - offset;
                if (offset == 0) {
                    txInfo.seqIndex = 0;
                }
                int payloadLen;
                if (remaining > 16) {
                    payloadLen = 16;
                } else {
                    payloadLen = remaining;
                }
                bytes = new byte[payloadLen + 4];
                // Frame layout is a 0xFF start byte, a type byte, the total length, the payload,
                // and then a checksum over all preceding bytes.
                bytes[0] = -1;
                bytes[1] = 0;
                int pos = 3;
                bytes[2] = 0;
                // Traced for a 40-byte message: the chunk at offset 0 leaves 24 more, so its type
                // is 0x80; offset 16 leaves 8, giving type 0x81; offset 32 fits, giving 0xC0|2 =
                // 0xC2. A message of 16 bytes or fewer fits at offset 0 and keeps type 0, a single
                // packet.
                if (remaining > payloadLen) {
                    // 流包
                    bytes[1] = (byte) (txInfo.seqIndex % 16 | 0x80);
                } else if (offset != 0) {
                    // 流包的最后一包
                    bytes[1] = (byte) (txInfo.seqIndex % 16 | 0xc0);
                }
                int i = 0;
                while (i < payloadLen) {
                    bytes[pos] = (Byte) byteList.get(txInfo.offset + i);
                    i++;
                    pos++;
                }
                txInfo.offset += payloadLen;
                // The length counts header, type, length, payload and checksum, so 16 payload
                // bytes give 20.
                bytes[2] = (byte) (pos + 1);
                bytes[pos] = (byte) Util.checksum(bytes, pos);
            }
            LogUtils.debug("TransLayerDataProcess", "传输层发送数据", "发送小包数据=" + HexUtil.toHexString(bytes));
            LogUtils.debug("TransLayerDataProcess", "数据传输", HexUtil.toHexString(bytes));

            if (!dataChangeCallback.shouldInterceptData(bytes, "ID_FD00_FD1A")) {
                txInfo.packetRetries += 1;
                LogUtils.info("TransLayerDataProcess", "传输层:", "APP--->DEV:" + "传输失败" + "signlePktRetryTimes:" + txInfo.packetRetries);
                // 重传一次当前数据包，重传次数超过限制，表示当前传输失败
                if (txInfo.packetRetries > 20) {
                    notifyState(4);
                    return;
                }
                // 当前传输失败
                txInfo.offset -= (bytes.length - 4); // 减去头尾和校验和剩下的就是数据长度
                controllerOperation.onWriteFailed();
                //200ms之后再发起重试
                BleTimerUtil.startTimer(new TimerEventType(2,null), 200, new TimerEventCallback() {
                    @Override
                    public final void onTimerEvent() {
                        if (sendContainer != null) {
                            notifyState(3);
                        } else {
                            LogUtils.info("TransLayerDataProcess", "传输层:", "APP--->DEV:" + "已成功，无需回弹事件");
                        }
                    }
                });
                return;
            }
            LogUtils.debug("TransLayerDataProcess", "传输层:", "APP--->DEV:" + "传输成功");
            txInfo.packetRetries = 0; // 当前单数据包重传次数清零
            txInfo.seqIndex += 1; // 当前单数据包序列号递增
        }
        // With needResponse the container stays claimed after state 1 until a matching ack frame
        // arrives. Otherwise the transfer ends here with state 5 and the container is released.
        if (sendContainer.needResponse) {
            notifyState(1);
        } else {
            notifyState(5);
            sendContainer = null;
        }
    }
    

    /**
     * 接收数据包并组装
     *
     * @param container 数据容器
     * @return 是否接收到完整包
     */
    public final boolean receivePackets(ReceiveDataContainer container) {
        byte[] snglPktBytes = new byte[20];// 小包数据

        // Each pass removes exactly 20 bytes from receiveContainer.byteList, so that list must
        // hold whole 20-byte frames. The container argument only collects payload.
        while (receiveContainer.isDataAvailable) {
            receiveLock.lock();
            for (int i = 0; i < 20; i++) {
                snglPktBytes[i] = (Byte) receiveContainer.byteList.get(0);
                receiveContainer.byteList.remove(0);
            }

            if (receiveContainer.byteList.size() == 0)
                receiveContainer.isDataAvailable = false;

            receiveLock.unlock();

            //0xFF Start Heard
            //0x40 Ack requested
            //0x20 Response packet
            //0x80 Streaming packet

            int lenByte = snglPktBytes[2];
            //包头判断成功
            int startHard = snglPktBytes[0];
            // A bad start byte, an out-of-range length or a checksum mismatch drops the frame and
            // moves on to the next one.
            if (startHard != (byte) 0xff) {
                LogUtils.info("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "包头错误：" + snglPktBytes[0]);
                continue;
            }
            //包长判断：包头、包类型、包长、校验和至少4字节，最多20字节
            if (lenByte < 4 || lenByte > snglPktBytes.length) {
                LogUtils.info("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "包长错误：" + lenByte);
                continue;
            }
            //包尾校验
            int checkSum = 0xFF & snglPktBytes[lenByte - 1];
            // The checksum covers the first lenByte - 1 bytes and is compared with the byte right
            // after them, with both masked to 0..255.
            int correctSum = 0xff & Util.checksum(snglPktBytes, lenByte - 1);
            if (checkSum != correctSum) {
                LogUtils.info("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "校验和错误：");
                continue;
            }
            //应答包与数据包区分
            //是 --- 应答包
            if ((snglPktBytes[1] & 0x20) == 0x20) {
                //应答包校验
                if (lenByte == 6) {
                    // A 6-byte ack whose two bytes equal expectedCmdId ends the pending send with
                    // state 6 and frees sendContainer. Any other ack is only logged.
                    int cmdSum = HexUtil.bytesToInt(snglPktBytes[3], snglPktBytes[4]);
                    if (txInfo.expectedCmdId == cmdSum) {
                        if (sendContainer != null) {
                            notifyState(6);
                            sendContainer = null;
                        }
                    }
                    LogUtils.info("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "应答包");
                }
                continue;
            }
            // 否 --- 数据包
            boolean needAck = false;
            if ((snglPktBytes[1] & 0x80) == 0x80) {
                int currentSeq = snglPktBytes[1] & 0x0f;
                // Stream frames are accepted only when full (20 bytes) or carrying the ack bit.
                // Sequence 0 starts a new message and carries a two-byte length before the data,
                // unless it follows sequence 15 of an unfinished message, where it is the wrap. A
                // gap in the sequence drops that frame's data.
                if (lenByte == 20 || (snglPktBytes[1] & 0x40) == 0x40) {
                    boolean inOrder = true;
                    int srcOffset = 3;
                    // 包首流包
                    if (currentSeq == 0 && rxInfo.lastSeq != 15) {
                        container.reset(); // 清空数据容器
                        rxInfo.lastSeq = 0;
                        rxInfo.packetLength = HexUtil.bytesToInt(snglPktBytes[3], snglPktBytes[4]);
                        srcOffset = 5;
                    } else if (currentSeq != (rxInfo.lastSeq + 1) % 16) {
                        inOrder = false;
                    }
                    if (inOrder) {
                        Util.copyToList(snglPktBytes, srcOffset, lenByte - 1, container.byteList);
                        //包是否需要回复确认包
                        needAck = (snglPktBytes[1] & 0x40) == 0x40;
                        // After a final frame, lastSeq becomes -1, so a following sequence 0
                        // always starts a new message, even if the final frame was sequence 15.
                        rxInfo.lastSeq = needAck ? -1 : currentSeq;
                    }
                }
                // 单包
            } else if ((snglPktBytes[1] & 0x80) == 0x00) {
                // A frame without the stream bit is a whole message: its length field is read, its
                // data starts at byte 5, and it is always acknowledged.
                rxInfo.packetLength = HexUtil.bytesToInt(snglPktBytes[3], snglPktBytes[4]);
                Util.copyToList(snglPktBytes, 5, lenByte - 1, container.byteList);
                needAck = true;
            }
            //大数据需要传输最后一次回调完成通知
            if (snglPktBytes[5] == (byte) 0x04 || snglPktBytes[5] == (byte) 0x07) {
                if (snglPktBytes[1] == 0x00) {
                    LogUtils.debug("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "大数据接收完毕0");
                    if (snglPktBytes[7] == (byte) 0xff) {
                        LogUtils.debug("TransLayerDataProcess", "传输层:", "DEV--->APP:" + "大数据接收完毕1");
                        container.isNrtDataEnd = true;
                    }
                }
            }
            //回复确认包
            if (needAck) {
                //组装确认包
                byte[] snglAckPktBytes = new byte[6];
                // The ack echoes packetLength. For example, 0x0102 gives FF 20 06 01 02 followed
                // by the checksum of those five bytes.
                snglAckPktBytes[0] = (byte) 0xff;
                snglAckPktBytes[1] = (byte) 0x20;
                snglAckPktBytes[2] = (byte) 6;
                snglAckPktBytes[3] = (byte) (rxInfo.packetLength >> 8);
                snglAckPktBytes[4] = (byte) (rxInfo.packetLength);
                snglAckPktBytes[5] = (byte) (Util.checksum(snglAckPktBytes, 5));
                //发送确认包
                LogUtils.debug("TransLayerDataProcess", "传输层发送数据", "发送应答数据=" + HexUtil.toHexString(snglAckPktBytes));
                dataChangeCallback.shouldInterceptData(snglAckPktBytes, "ID_FD00_FD1A");

                // A packetLength equal to the last acknowledged one is treated as a repeat: it is
                // acked again, but its data is discarded and the loop continues. A new value
                // completes the message and returns true, leaving any remaining frames in
                // receiveContainer for the next call.
                if (rxInfo.packetLength != rxInfo.ackedSeq) {
                    rxInfo.ackedSeq = rxInfo.packetLength;
                    return true; // 数据包接收成功
                } else {
                    container.reset(); // 清空数据容器
                }
            }
        }
        return false;
    }
}
