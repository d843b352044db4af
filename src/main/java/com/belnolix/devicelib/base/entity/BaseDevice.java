/*
 * A serializable holder whose only state is the device name.
 */
package com.belnolix.devicelib.base.entity;

import java.io.Serializable;

public class BaseDevice implements Serializable{
    public String name;//设备名称
}
