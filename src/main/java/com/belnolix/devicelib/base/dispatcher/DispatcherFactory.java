package com.belnolix.devicelib.base.dispatcher;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.entity.DeviceType;

public class DispatcherFactory {

    /**
     * @param deviceType 设备类型。
     */
    public static void dispatch(DeviceType deviceType){
        // A null deviceType throws NullPointerException at the switch. Each listed type fetches
        // the app context and then throws NullPointerException, so only unlisted types return
        // normally.
        switch (deviceType){
            case Tracker:
                FitBleKit.getAppContext();
                throw null;
            case Scale:
                FitBleKit.getAppContext();
                throw null;
            case HRMonitor:
                FitBleKit.getAppContext();
                throw null;
            case Jump:
                FitBleKit.getAppContext();
                throw null;
            case ArmBand:
                FitBleKit.getAppContext();
                throw null;
            case KettleBell:
                FitBleKit.getAppContext();
                throw null;
            case Cadence:
                FitBleKit.getAppContext();
                throw null;
            case BikeComputer:
                FitBleKit.getAppContext();
                throw null;
            case HubConfig:
                FitBleKit.getAppContext();
                throw null;
            default:
                return;
        }
    }
}
