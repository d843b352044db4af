package com.belnolix.devicelib;

import android.content.Context;

/**
 * @Des: SDK入口类
 */
public class FitBleKit {

    /**
     * 获取应用上下文；SDK未初始化，总是抛出异常
     */
    public static Context getAppContext() {
        // Every call throws, so any caller that needs the app context fails here until the SDK has
        // been initialised.
        throw new RuntimeException("SDK未初始化，app启动时请调用  FitBleKit.getInstance().initSDK( appContext) 进行初始化");
    }
}
