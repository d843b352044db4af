/*
 * Holds one shared SDK instance and the application context that other SDK code reads through
 * getAppContext, which works only after initSDK has run.
 */
package com.belnolix.devicelib;

import android.content.Context;

/**
 * @Des: SDK入口类
 */
public class FitBleKit {

    public static FitBleKit instance = new FitBleKit();
    public Context appContext;

    public static FitBleKit getInstance() {
        return instance;
    }

    /**
     * app启动时调用，保存应用上下文
     */
    public final void initSDK(Context context) {
        // Keeps the application-level context, which lives as long as the process, even when an
        // Activity is passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * 获取应用上下文；SDK未初始化时抛出异常
     */
    public static Context getAppContext() {
        if (instance.appContext != null) {
            return instance.appContext;
        }
        throw new RuntimeException("SDK未初始化，app启动时请调用  FitBleKit.getInstance().initSDK( appContext) 进行初始化");
    }
}
