/*
 * Builds the object graph for one device type: for each DeviceType it creates the matching device
 * and protocol, gives some protocols a helper (a data analyser, a model or a ProtocolManager), and
 * hands the pair to join. join creates a fresh BleController and Dispatcher and wires them both
 * ways, so the controller reports to the dispatcher, the protocol reports and writes through it,
 * and the dispatcher holds both. Every call replaces the static dispatcher field, so it only ever
 * points at the most recent graph; earlier graphs are reachable only through references callers
 * kept.
 */
package com.belnolix.devicelib.base.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.armband.control.ArmBandDevice;
import com.belnolix.devicelib.armband.protocol.ArmBandProtocol;
import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.manage.BleController;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.protocol.ProtocolManager;
import com.belnolix.devicelib.bikecomputer.control.BikeComputerDevice;
import com.belnolix.devicelib.bikecomputer.protocol.BikeComputerProtocol;
import com.belnolix.devicelib.cadence.control.CadenceDevice;
import com.belnolix.devicelib.cadence.protocol.CadenceModel;
import com.belnolix.devicelib.cadence.protocol.CadenceProtocol;
import com.belnolix.devicelib.heartrate.control.HearRateMonitorDevice;
import com.belnolix.devicelib.heartrate.protocol.HeartRateMonitorProtocol;
import com.belnolix.devicelib.hubconfig.control.HubConfigDevice;
import com.belnolix.devicelib.hubconfig.protocol.HubConfigProtocol;
import com.belnolix.devicelib.jump.control.JumpDevice;
import com.belnolix.devicelib.jump.protocol.JumpModel;
import com.belnolix.devicelib.jump.protocol.JumpProtocol;
import com.belnolix.devicelib.kettlebell.control.KettleBellDevice;
import com.belnolix.devicelib.kettlebell.protocol.KettleBellProtocol;
import com.belnolix.devicelib.scale.control.ScaleDevice;
import com.belnolix.devicelib.scale.protocol.ScaleProtocol;
import com.belnolix.devicelib.tracker.control.TrackerDevice;
import com.belnolix.devicelib.tracker.protocol.OldTrackerProtocol;
import com.belnolix.devicelib.tracker.protocol.entity.OldProtocolDataAnalyze;

public class DispatcherFactory {

    /**
     * The dispatcher made last; the manager constructed next (see Manager()) joins it.
     */
    public static Dispatcher dispatcher;

    /**
     * Joins a device, its controller, its protocol and a new dispatcher.
     *
     * @param deviceType 设备类型。
     */
    public static Dispatcher getDispatcher(DeviceType deviceType){
        // A null deviceType throws NullPointerException at the switch. Each type needs the SDK to
        // have been initialised with the app context.
        FitBleKit.getAppContext();
        switch (deviceType){
            case Tracker: {
                OldTrackerProtocol protocol = new OldTrackerProtocol();
                // The analyser is built with the protocol it belongs to and assigned before join.
                protocol.dataAnalyze = new OldProtocolDataAnalyze(protocol);
                return join(new TrackerDevice(), protocol);
            }
            case Scale: {
                ScaleProtocol protocol = new ScaleProtocol();
                // For Scale, ArmBand, KettleBell, BikeComputer and HubConfig the ProtocolManager
                // is attached after join, and the branch returns the static dispatcher that join
                // has just set; it is the same object join returned.
                join(new ScaleDevice(), protocol);
                // The manager is built around the protocol and then stored on it.
                protocol.protocolManager = new ProtocolManager(protocol);
                return dispatcher;
            }
            case HRMonitor:
                // The heart rate protocol needs no helper and is joined as constructed.
                return join(new HearRateMonitorDevice(), new HeartRateMonitorProtocol());
            case Jump: {
                JumpProtocol protocol = new JumpProtocol();
                // Jump and Cadence get a fresh model on each call, so no model state carries over
                // from an earlier dispatcher.
                protocol.model = new JumpModel();
                return join(new JumpDevice(), protocol);
            }
            case ArmBand: {
                ArmBandProtocol protocol = new ArmBandProtocol();
                join(new ArmBandDevice(), protocol);
                protocol.protocolManager = new ProtocolManager(protocol);
                return dispatcher;
            }
            case KettleBell: {
                KettleBellProtocol protocol = new KettleBellProtocol();
                join(new KettleBellDevice(), protocol);
                protocol.protocolManager = new ProtocolManager(protocol);
                return dispatcher;
            }
            case Cadence: {
                CadenceProtocol protocol = new CadenceProtocol();
                protocol.cadenceModel = new CadenceModel();
                return join(new CadenceDevice(), protocol);
            }
            case BikeComputer: {
                BikeComputerProtocol protocol = new BikeComputerProtocol();
                join(new BikeComputerDevice(), protocol);
                protocol.protocolManager = new ProtocolManager(protocol);
                return dispatcher;
            }
            case HubConfig: {
                HubConfigProtocol protocol = new HubConfigProtocol();
                join(new HubConfigDevice(), protocol);
                protocol.protocolManager = new ProtocolManager(protocol);
                return dispatcher;
            }
            // Types without a case here return null, so callers must handle a null dispatcher.
            default:
                return null;
        }
    }

    /**
     * Makes a new controller and dispatcher on every call and binds the given device and protocol
     * to them.
     */
    public static Dispatcher join(BleDevice device, CommonProtocol protocol) {
        // The empty anonymous body gives an instance of BleController without adding any
        // behaviour.
        BleController controller = new BleController() { };
        // The static field is overwritten before wiring finishes; the getDispatcher branches that
        // return dispatcher rely on this assignment.
        dispatcher = new Dispatcher();
        controller.bleDevice = device;
        // A Handler on the main looper runs whatever the controller posts to it on the main
        // thread.
        controller.handler = new Handler(Looper.getMainLooper());
        // The dispatcher takes all three controller callbacks: data changes, connection state and
        // system Bluetooth state.
        controller.dataChangeCallback = dispatcher;
        controller.deviceStateCallback = dispatcher;
        controller.systemBleCallback = dispatcher;
        // Device and controller now refer to each other.
        device.bleController = controller;
        controller.registerStateReceiver(FitBleKit.getAppContext());
        // All four protocol callback fields point at the same dispatcher: decoded data, outgoing
        // writes through shouldInterceptData, version reports and control operations.
        protocol.dataCallback = dispatcher;
        protocol.dataChangeCallback = dispatcher;
        protocol.versionCallback = dispatcher;
        protocol.controllerOperation = dispatcher;
        // The dispatcher's own references are set last; until then its control and data methods
        // would dereference null.
        dispatcher.bleController = controller;
        dispatcher.protocol = protocol;
        return dispatcher;
    }
}
