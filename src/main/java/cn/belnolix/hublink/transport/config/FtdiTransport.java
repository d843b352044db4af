/*
 * Drives an FTDI USB serial device through the D2xx library and reports results to a
 * TransportCallback. The constructor obtains the D2xxManager, open() opens the first device and
 * starts a TimeoutWatchdog that reads through readData, and each send() starts a SendTask that
 * writes through doSend. Every task takes an id from a counter, and data, success and error
 * callbacks are forwarded only while initialized and only for the newest id, so replaced or closed
 * tasks stay silent. Device access is synchronized on the FT_Device object.
 */
package cn.belnolix.hublink.transport.config;

import android.content.Context;

import cn.belnolix.hublink.transport.callback.TransportCallback;
import cn.belnolix.hublink.transport.retry.SendTask;
import cn.belnolix.hublink.transport.retry.TimeoutWatchdog;
import cn.belnolix.hublink.utils.HexUtil;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.io.IOException;

/**
 * FTDI连接
 */

public class FtdiTransport
        implements TimeoutWatchdog.ReceiveCallback, SendTask.SendListener {

    /**
     * Set by open() once the device is open; every send and receive check fails until then.
     */
    public boolean initialized; // initialized Ftdi
    public boolean debug = false;

    public D2xxManager d2xxManager;
    public FT_Device device;
    public Context context;
    public TransportCallback callback;

    public SendTask worker;
    public TimeoutWatchdog channel;


    public Long timeoutMs = 1000L;
    /**
     * Next id to hand out; the current send task is the one with id sendTaskId - 1, so before the
     * first send the target is -1 and no task matches.
     */
    public long sendTaskId = 0;
    public long receiveTaskId = 0;

    public FtdiTransport(Context context, TransportCallback callback) {
        // Field initializers run before this body, so debug is still false here and these
        // constructor traces do not print.
        if (debug)
            System.out.println("a" + " Constructor start. context:" + context + " current thread id:" + Thread.currentThread().getId());
        this.initialized = false;
        this.d2xxManager = null;

        this.callback = callback;

        // A null context is reported and also thrown, so construction fails; a failing getInstance
        // below is only reported, leaving d2xxManager null so open() later returns false.
        if (context == null) {
            NullPointerException e = new NullPointerException("Param context is null");
            if (callback != null) {
                callback.onInitError(null, e);
            }
            throw e;
        }
        this.context = context.getApplicationContext();
        try {
            //init D2xxManager
            d2xxManager = D2xxManager.getInstance(this.context);
        } catch (D2xxManager.D2xxException e1) {
            e1.printStackTrace();
            if (debug)
                System.out.println("a" + " Constructor. D2xxManager.getInstance fail!!");
            if (callback != null) {
                callback.onInitError(null, e1);
            }
        }
        if (debug)
            System.out.println("a" + " Constructor end. context:" + context + " ftD2xx:" + d2xxManager + " current thread id:" + Thread.currentThread().getId());
    }

    /**
     * Opens the first FTDI device and starts polling it. The outcome reaches the callback through
     * onCompleted or onInitError.
     */
    public boolean open() {
        // Only index 0 is tried, and only when the device list is non-empty; otherwise device
        // keeps whatever value it already had.
        if (d2xxManager != null && d2xxManager.createDeviceInfoList(context) > 0) {
            device = d2xxManager.openByIndex(context, 0);
        }
        initialized = device != null && device.isOpen();
        if (!initialized) {
            if (callback != null) {
                callback.onInitError(null, new IOException("No FTDI device could be opened"));
            }
            return false;
        }
        // The task id is advanced after it is issued, so this watchdog is the current one.
        channel = new TimeoutWatchdog(this);
        channel.taskId = receiveTaskId++;
        channel.start();
        if (callback != null) {
            callback.onCompleted(null);
        }
        return true;
    }

    /**
     * Writes data on a new SendTask; the result reaches the callback through onResult or onError.
     */
    public boolean send(byte[] data) {
        // Fails at once before open() succeeds or after close(); nothing is queued for later.
        if (!isInit()) {
            return false;
        }
        // The new task replaces worker without cancelling the old one. If task 0 is still pending
        // when task 1 starts, task 0's doSend and callbacks see 0 != 1 and do nothing.
        worker = new SendTask(data, this);
        worker.taskId = sendTaskId++;
        worker.start();
        // True means the task was started, not that the bytes were written.
        return true;
    }

    public boolean isInit() {
        if (debug)
            System.out.println("a" + " isInit init:" + initialized);
        return initialized;
    }

    public void close() {
        if (debug)
            System.out.println("a" + " close closeDevice:" + true + " current thread id:" + Thread.currentThread().getId());

        // The worker is cancelled only while running and the watchdog only while receiving;
        // otherwise the reference is kept.
        if (worker != null && worker.running) {
            worker.cancel();
            worker = null;
        }
        if (channel != null && channel.receiving) {
            channel.cancel();
            channel = null;
        }

        // Copies the field to a local so the null check and the lock use the same object even if
        // device is reassigned on another thread.
        FT_Device ftDevice = device;
        if (ftDevice != null) {
            synchronized (ftDevice) {
                if (ftDevice.isOpen()) {
                    ftDevice.close();
                    device = null;
                }
            }
        }
        if (debug)
            System.out.println("a" + " closed");
        // Once this is cleared, late task callbacks fail isInit and are not forwarded.
        initialized = false;
    }


    @Override
    public byte[] readData(Long mReadDataTimeoutTask) {
        if (debug)
            System.out.println("a" + " onDoReceiveDataTask taskId:" + mReadDataTimeoutTask + " isInit:" + isInit() + " ftDevice:" + device + " ftDevice.isOpen:" + (device != null ? device.isOpen() : false) + " current thread id:" + Thread.currentThread().getId());

        // Only the newest watchdog may read; an older one gets null, as does any call before
        // open() or after close().
        if (!isInit() || !isTargetReceiveTaskId(mReadDataTimeoutTask)) {
            return null;
        }
        FT_Device ftDevice = device;
        if (ftDevice == null) {
            return null;
        }
        byte[] readData = null;
        synchronized (ftDevice) {
            if (debug)
                System.out.println("a" + " onDoReceiveDataTask taskId:" + mReadDataTimeoutTask + " to receive data. ftDevice:" + device + " ftDevice.isOpen:" + (device != null ? device.isOpen() : false));
            // Rechecked under the lock because close() may have closed the device or cleared the
            // field between reading device and taking the lock.
            if (device != ftDevice || !ftDevice.isOpen()) {
                return null;
            }
            // The queue status gives the count of bytes already received, and exactly that many
            // are read: 12 queued bytes give a 12-byte array, while 0 leaves readData null.
            int mReadBufferSize = device.getQueueStatus();
            if (debug)
                System.out.println("a" + " onDoReceiveDataTask taskId:" + mReadDataTimeoutTask + " dataLength:" + mReadBufferSize);
            if (mReadBufferSize > 0) {
                byte[] readBuffer = new byte[mReadBufferSize];
                device.read(readBuffer, mReadBufferSize);

                String dataStr = new String(readBuffer);

                if (debug) {
                    System.out.println("a" + " onDoReceiveDataTask received data:\n" + HexUtil.toHexString(readBuffer) + "\n dataStr:" + dataStr + "\n dataLength:" + mReadBufferSize);
                }

                readData = readBuffer;
            }
        }
        return readData;
    }

    @Override
    public boolean doSend(Long mSendDataTimeoutTask, byte[] data) {
        if (debug)
            System.out.println("a" + " onDoSendDataTask start. taskId:" + mSendDataTimeoutTask + " ftDevice:" + device);
        // Stale send tasks and calls outside an open session write nothing and return false.
        if (!isInit() || !isTargetSendTaskId(mSendDataTimeoutTask)) {
            return false;
        }

        FT_Device ftDevice = device;
        if (ftDevice == null) {
            return false;
        }
        boolean writeData = false;
        synchronized (ftDevice) {
            if (data != null && data.length > 0 && device == ftDevice && ftDevice.isOpen()) {
                writeData = true;
            }
            if (!writeData) {
                return writeData;
            }

            int numberBytes = device.write(data, data.length);

            // Success needs every byte accepted; writing 8 of 10 bytes returns false.
            if (numberBytes == data.length) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onData(Long taskId, Object any1, Object any2, byte[] data) {
        if (debug)
            System.out.println("a" + " onReceiveDataResult taskId:" + taskId);
        if (isInit() && isTargetReceiveTaskId(taskId)) {
            if (this.callback != null) {
                // Receive data is forwarded with isSend false, and the watchdog's two extra
                // objects are passed through as extra and extra1.
                this.callback.onResult(null, false, taskId, any1, any2, data);
            }
        }
    }
    @Override
    public void onError(Long taskId, Exception e) {
        if (debug)
            System.out.println("a" + " onReceiveDataError taskId:" + taskId + " exception:" + e);
        if (isInit() && isTargetReceiveTaskId(taskId)) {
            if (this.callback != null) {
                this.callback.onError(null, false, taskId, null, null, e, null);
            }
        }
    }

    @Override
    public void onSuccess(Long taskId, byte[] data) {
        if (debug)
            System.out.println("a" + " onSendDataSuccess taskId:" + taskId + " data:" + (data != null ? HexUtil.toHexString(data) : data));
        if (isInit() && isTargetSendTaskId(taskId)) {
            if (this.callback != null) {
                // Send success is reported with isSend true and the task's data.
                this.callback.onResult(null, true, taskId, null, null, data);
            }
        }
    }

    @Override
    public void onError(Long taskId, Exception e, byte[] data) {
        if (debug)
            System.out.println("a" + " onSendDataError taskId:" + taskId + " exception:" + e);
        if (isInit() && isTargetSendTaskId(taskId)) {
            if (this.callback != null) {
                this.callback.onError(null, true, taskId, null, null, e, data);
            }
        }
    }

    public boolean isTargetSendTaskId(Long taskId) {
        boolean ret = false;
        // taskId is unboxed only after the null check and compared with the last issued id. After
        // ids 0 and 1 are issued, sendTaskId is 2, so only 1 matches.
        ret = ret | (taskId != null && taskId == sendTaskId - 1);
        if (debug) {

            System.out.println("a" + " isTargetSendTaskId taskId:" + taskId + " sendTaskId:" + sendTaskId + " compareRet:" + ret);
        }
        return ret;
    }

    public boolean isTargetReceiveTaskId(Long taskId) {
        boolean ret = false;

        // Same rule for receive ids: after open() has run twice, receiveTaskId is 2 and only
        // watchdog 1 is current.
        ret = ret | (taskId != null && taskId == receiveTaskId - 1);

        if (debug) {
            System.out.println("a" + " isTargetReceiveTaskId taskId:" + taskId + " receiveTaskId:" + receiveTaskId + " compareRet:" + ret);
        }

        return ret;
    }

}
