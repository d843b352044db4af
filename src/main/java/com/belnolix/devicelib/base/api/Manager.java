/*
 * Bridges the shared Dispatcher and the app. The constructor installs this object as the
 * dispatcher's data, state, version and Bluetooth-check receiver. Each incoming event then goes
 * out to the matching listener set, except hub data, which is handed straight to
 * dispatcher.protocol. DispatcherFactory.dispatcher must already be set when a Manager is built,
 * or the constructor throws a NullPointerException. Each new Manager overwrites the four receiver
 * fields, so only the most recently built one gets events.
 */
package com.belnolix.devicelib.base.api;

import com.belnolix.devicelib.base.api.interfaces.ManageOperation;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;

import java.util.HashSet;

public abstract class Manager implements ManageOperation, ProtocolOperation , ProtocolDataCallback
        , CheckSystemBleCallback, DeviceStateChangeCallback, GetDeviceVersionCallback
{
    public Dispatcher dispatcher=null;
    /**
     * Raw set of CheckSystemBleCallback listeners. The Bluetooth methods below cast it while
     * iterating, so an element of another type makes them throw ClassCastException.
     */
    public HashSet checkSystemCallbacks=new HashSet();
    public HashSet<DeviceStateChangeCallback> deviceStateCallbacks =new HashSet<>();
    public HashSet<GetDeviceVersionCallback> deviceVersionCallbacks=new HashSet<>();

    /**
     * Joins the dispatcher that DispatcherFactory.getDispatcher made last and takes its events.
     */
    public Manager()
    {
        dispatcher = DispatcherFactory.dispatcher;
        dispatcher.dataCallback = this;
        dispatcher.stateChangeCallback = this;
        dispatcher.versionCallback = this;
        dispatcher.checkBleCallback = this;
    }

    @Override
    public final void onDeviceVersion(int devVersion)
    {
        // Listeners run in set iteration order, not registration order. Adding or removing a
        // listener from inside a callback makes the loop throw ConcurrentModificationException.
        for (GetDeviceVersionCallback callback : deviceVersionCallbacks)
        {
            callback.onDeviceVersion(devVersion);
        }
    }

    @Override
    public final void onDeviceStateChanged(boolean isConnected)
    {
        // Unlike the Bluetooth loops, this loop does not skip null entries, so a null listener
        // throws here.
        for (DeviceStateChangeCallback callback : deviceStateCallbacks)
        {
            callback.onDeviceStateChanged(isConnected);
        }
    }


    @Override
    public final void checkDevice(){

          // The controller's onDeviceUnavailable only writes a log line.
          dispatcher.bleController.onDeviceUnavailable();
    }

    @Override
    public final void onBluetoothDisabled() {
        for (CheckSystemBleCallback callback : (HashSet<CheckSystemBleCallback>) this.checkSystemCallbacks) {
            if (callback != null) {
                callback.onBluetoothDisabled();
            }
        }
    }

    @Override
    public final void onBluetoothStateChanged(boolean isEnable) {
        for (CheckSystemBleCallback callback : (HashSet<CheckSystemBleCallback>) this.checkSystemCallbacks) {
            if (callback != null)
            {
                callback.onBluetoothStateChanged(isEnable);
            }
        }
    }

    @Override
    public final void onHubDataReceived(int asyncParse, int dataProgress, Object dataPkg) {
        dispatcher.protocol.onHubDataReceived(asyncParse, dataProgress, dataPkg );
    }
}
