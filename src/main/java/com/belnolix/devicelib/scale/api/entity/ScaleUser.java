/*
 * Scale user data: the base user info plus a unit flag starting at 255.
 */
package com.belnolix.devicelib.scale.api.entity;

import com.belnolix.devicelib.base.entity.BaseUserInfo;

/**
 * 秤用户信息
 */
public class ScaleUser extends BaseUserInfo {
    public int unitFlag = 0xFF;//默认值为255
}
