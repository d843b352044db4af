package com.belnolix.devicelib.tracker.api.entity;

import com.belnolix.devicelib.base.entity.BaseUserInfo;

/**
 * 类描述：独立用户的实体类
 */
public class TrackerUser extends BaseUserInfo {

}
