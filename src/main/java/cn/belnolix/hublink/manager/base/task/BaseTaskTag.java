/*
 * Holds the shared state of one hub-link task: flags for internal use, outcome, callback and
 * acknowledgement, the package number and hub id, channel, endpoints, payload, extra info,
 * transport and two futures. All fields are public and mutable, so code holding a tag reads and
 * writes them directly. A tag is built by one of two constructors, can be overwritten from another
 * tag or reset by copyFrom, and is printed through toString, which the subclass tags extend.
 */
package cn.belnolix.hublink.manager.base.task;

import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.transport.net.NetProtocol;
import cn.belnolix.hublink.utils.HexUtil;

import java.io.Serializable;
import java.util.concurrent.Future;

public class BaseTaskTag implements Serializable {
    public boolean isInternalOperation;    //内部操作标识
    public boolean success;             //操作成功、失败标识
    public boolean handled;             //结果已回调过
    public boolean needAck;             //需要回执
    public boolean ackReceived;         //已收到回执

    public int pkgNum;                  //请求包包序号
    public int hubId;                   //要设置的hubId
    public AccessType accessType;       //数据传输通道
    public Object sender;               //数据发送方
    public Object receiver;             //数据接收方
    public byte[] dataToSend;           //设定的数据
    public Object extraInfo;            //扩展信息

    public NetProtocol transport = null;           //数据要使用的传输通道
    public Future taskFuture;           //任务的Future对象
    public Future sendDataFuture;

    /**
     * Overwrites every field with the values of tag, or with false, 0 and null when tag is null,
     * and returns this so the call can be chained. Being final, it can't be overridden, so fields
     * added by subclasses are never copied.
     */
    public final BaseTaskTag copyFrom(BaseTaskTag tag) {
        if (tag == null) {
            isInternalOperation = false;
            success = false;
            handled = false;
            needAck = false;
            ackReceived = false;

            pkgNum = 0;
            hubId = 0;
            accessType = null;
            sender = null;
            receiver = null;
            dataToSend = null;
            extraInfo = null;

            transport = null;
            taskFuture = null;
            sendDataFuture = null;
            return this;
        }

        // References are copied, not cloned: afterwards both tags share the same dataToSend array,
        // futures and endpoint objects, so changing the array's bytes through one tag shows in the
        // other.
        isInternalOperation     = tag.isInternalOperation;
        success                 = tag.success;
        handled                 = tag.handled;
        needAck                 = tag.needAck;
        ackReceived             = tag.ackReceived;
        pkgNum                  = tag.pkgNum;
        hubId                   = tag.hubId;
        accessType              = tag.accessType;
        sender                  = tag.sender;
        receiver                = tag.receiver;
        dataToSend              = tag.dataToSend;
        extraInfo               = tag.extraInfo;
        transport               = tag.transport;
        taskFuture              = tag.taskFuture;
        sendDataFuture          = tag.sendDataFuture;
        return this;
    }

    @Override
    public String toString() {
        // handled, needAck, ackReceived and transport are not printed, and dataToSend is passed
        // through HexUtil for display.
        return "HubLinkTaskTag{" +
                "isInternalOperation=" + isInternalOperation +
                ", success=" + success +
                ", pkgNum=" + pkgNum +
                ", hubId=" + hubId +
                ", accessType=" + accessType +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", dataToSend=" + HexUtil.toHexString(dataToSend) +
                ", extraInfo=" + extraInfo +
                ", taskFuture=" + taskFuture +
                ", sendDataFuture=" + sendDataFuture +
                '}';
    }

    public BaseTaskTag() {
        this.isInternalOperation = false;
        this.success = false;
        this.accessType = null;
        this.transport = null;
    }

    /**
     * Success always starts false.
     */
    public BaseTaskTag(boolean isInternalOperation, int hubId, AccessType accessType, Object sender, Object receiver, Object extraInfo) {
        // Fields not set here, such as pkgNum, dataToSend, the ack flags and both futures, keep
        // their Java defaults.
        this.isInternalOperation = isInternalOperation;
        this.success = false;
        this.hubId = hubId;
        this.accessType = accessType;
        this.sender = sender;
        this.receiver = receiver;
        this.extraInfo = extraInfo;
        this.transport = null;
    }
}
