package com.belnolix.devicelib.base.entity;

import java.io.Serializable;

/**
 * A user profile sent to a device.
 */
public class BaseUserInfo implements Serializable {
}
