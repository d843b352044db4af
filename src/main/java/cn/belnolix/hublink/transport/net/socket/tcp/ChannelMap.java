/*
 * Process-wide holder of the connected TCP channels, created on the first getInstance call;
 * synchronization covers only that creation, while the concurrent map handles access to the
 * channels.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 已连接的TCP通道，按对端IP索引
 */
public class ChannelMap {

    public static ChannelMap instance;

    public ConcurrentHashMap channels = new ConcurrentHashMap();

    public static synchronized ChannelMap getInstance() {
        if (instance == null) {
            instance = new ChannelMap();
        }
        return instance;
    }
}
