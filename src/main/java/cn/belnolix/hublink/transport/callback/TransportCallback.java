package cn.belnolix.hublink.transport.callback;

/**
 * callback 连接回调
 */

public interface TransportCallback<T> {
    /**
     * init error
     * @param exception
     */
    void onInitError(T any, Exception exception);

    /**
     * result callback
     * @param any any
     * @param isSend bool send
     * @param messageID message ID
     * @param extra extra
     * @param data data
     */
    void onResult(T any, boolean isSend, Long messageID, Object extra, Object extra1, byte[] data);

    /**
     * error callback
     * @param any any
     * @param isSend bool send
     * @param messageID message ID
     * @param extra extra
     * @param extra1 extra1
     * @param exception Exception
     * @param data  data
     */
    void onError(T any, boolean isSend, Long messageID, Object extra, Object extra1, Exception exception, byte[] data);

    /**
     * 数据发送完成之后回调
     *
     * @param any
     */
    void onCompleted(T any);
}
