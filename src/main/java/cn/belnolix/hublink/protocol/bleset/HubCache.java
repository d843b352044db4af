/*
 * Holds hubs by MAC in one static map shared by every instance, and expires an entry lazily, only
 * when getHub reads it.
 */
package cn.belnolix.hublink.protocol.bleset;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存 Hub，读取时移除超过 60 秒未更新的条目
 */
public class HubCache {
    public static ConcurrentHashMap<String, Hub> hubCache;

    static {
        hubCache= new ConcurrentHashMap<String, Hub>();
    }

    public static HubCache instance;

    public static HubCache getInstance() {
        if (instance == null) {
            synchronized (HubCache.class) {
                if (instance == null) {
                    instance = new HubCache();
                }
            }
        }
        return instance;
    }

    public final Hub getHub(String hubMac) {
        Hub hub;
        hub = hubCache.get(hubMac);
        if (hub == null)
            return null;
        else {
            // Milliseconds times 0.001 gives seconds; a hub updated 61,000 ms ago reads 61.0 and
            // is removed, while one at exactly 60,000 ms is kept.
            if (((System.currentTimeMillis() - hub.hubUpdateTime)*0.001) > 60.0)    //相隔一定时间未更新，从cache中移除
            {
                hubCache.remove(hubMac);
                hub = null;
            }
        }
        return hub;
    }

}
