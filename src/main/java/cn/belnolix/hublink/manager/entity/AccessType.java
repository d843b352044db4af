/*
 * Names the hub command that HubListener.onAccessResult reports on, beside its success flag and
 * exception.
 */
package cn.belnolix.hublink.manager.entity;

/**
 * 下发任务的类型，随任务结果回调给监听者
 */
public enum AccessType {
    SetNetworkMode,
    UnbindDev,
    SetHubToScanOrConnectMode,
    SendBleDeviceListToHub,
    SetBleParameter,
    SetAntParameter,
    SwitchAntOfHub,
    SwitchBleOfHub
}
